/*
 * A main-thread Handler that turns a delayed message into a long-press callback for a FloatingView
 * or ThumbSeekBar.
 */
package app.animation.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.controlcenter.ui.ThumbSeekBar;
import app.floating.FloatingView;

/**
 * Message 0, sent with a delay on touch down and removed on move or release, reports a long press
 * of its view to the view's OnLongPressListener. The edge bar is also marked as long-pressed, so
 * the release is not taken as a tap.
 */
public final class LongPressHandler extends Handler {
    public final View view;

    public LongPressHandler(View view) {
        // Bound to the main looper, so the listener always runs on the UI thread, whichever thread
        // built the handler.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 0) {
            return;
        }
        // Views of any other type are ignored.
        if (view instanceof FloatingView) {
            FloatingView bar = (FloatingView) view;
            // The flag is set before the listener runs, and it is set even when no listener
            // exists.
            bar.setIsLongPressed(true);
            if (bar.longPressListener != null) {
                bar.longPressListener.onLongPress(bar);
            }
        } else if (view instanceof ThumbSeekBar) {
            ThumbSeekBar slider = (ThumbSeekBar) view;
            if (slider.onLongPressListener != null) {
                slider.onLongPressListener.onLongPress(slider);
            }
        }
    }
}
