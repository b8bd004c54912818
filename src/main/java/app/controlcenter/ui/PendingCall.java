/*
 * A Runnable that replays a stored update on a ProgressSeekBar using the saved level, count and
 * animate flag. It then records itself as that bar's pendingCall.
 */
package app.controlcenter.ui;

public final class PendingCall implements Runnable {
    public final ProgressSeekBar target;
    public int level;
    public int count;
    public boolean animate;

    public PendingCall(ProgressSeekBar target, int level, int count, boolean animate) {
        this.target = target;
        this.level = level;
        this.count = count;
        this.animate = animate;
    }

    @Override
    public final void run() {
        this.target.update(this.level, this.count, this.animate);
        this.target.pendingCall = this;
    }
}
