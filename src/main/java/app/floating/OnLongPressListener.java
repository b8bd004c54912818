/*
 * A single callback for a long press, given the view that was held.
 */
package app.floating;

import android.view.View;

/**
 * Told when a view is held down: the edge bar (FloatingView) or a panel slider (ThumbSeekBar).
 * LongPressHandler calls it.
 */
public interface OnLongPressListener {
    void onLongPress(View view);
}
