/*
 * Turns a requested progress into a bounded ProgressBar value and, when the change came from the
 * user, hands the subclass the new position as a fraction; update is the entry used by posted
 * refreshes.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress base of ThumbSeekBar: a ProgressBar whose value is set from touch or keys. A value set
 * by the user is clamped to 0..max and then reported to onTouchMoved as a fraction of max.
 */
public abstract class ProgressSeekBar extends ProgressBar {
    public int minWidth = 24;
    public int maxWidth = 48;
    public int minHeight = 24;
    public int maxHeight = 48;
    /** A finished refresh, kept for reuse by the next posted one. */
    public PendingCall pendingCall;

    public ProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.seekBarStyle);
    }

    public abstract void onTouchMoved(float scale);

    public final void setProgressInternal(int progress, boolean fromUser) {
        int max = getMax();
        // Example: with max 100, a request of 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(max, progress));
        setProgress(progress);
        if (fromUser) {
            // A max of 0 reports 0 instead of dividing by zero; with max 200 and progress 50 the
            // fraction is 0.25.
            onTouchMoved(max > 0 ? (float) progress / max : 0f);
        }
    }

    /** Runs a refresh posted as a PendingCall: id is unused, as there is a single drawable. */
    public final void update(int id, int progress, boolean fromUser) {
        setProgressInternal(progress, fromUser);
    }
}
