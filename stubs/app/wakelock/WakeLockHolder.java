// Stand-in for the wake lock wrapper of Play services (no registry serves it).
package app.wakelock;

public class WakeLockHolder {
    public final Object lock = new Object();
    public String tag;
    public int heldCount;

    public boolean isHeld() {
        return false;
    }

    public void release() {
    }

    public void releaseLock() {
    }
}
