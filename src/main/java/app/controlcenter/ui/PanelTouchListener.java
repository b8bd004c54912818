/*
 * One listener class serves two owners, chosen by mode: a press effect for the control center's
 * clickable views, or every event passed to the panel's own drag handling.
 */
package app.controlcenter.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Mode 1 (ControlCenterView): a clickable view grows while pressed and springs back on release;
 * the event is not consumed, so clicks and slider drags still happen. Mode 2 (ControlPanel): the
 * event drives the panel's drag, and the gesture is kept.
 */
public final class PanelTouchListener implements View.OnTouchListener {
    public final View owner;
    public final int mode;

    public PanelTouchListener(View owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true from the down event keeps the whole gesture for the panel, so it also
        // gets the moves and the final up of the drag.
        if (mode == 2) {
            ((ControlPanel) owner).onTouchEvent(event);
            return true;
        }
        // Non-clickable views get no effect; ACTION_CANCEL also resets, so a view whose gesture a
        // parent took does not stay enlarged.
        if (view.isClickable()) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                ControlCenterView.enlargeView(view);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                ControlCenterView.resetScale(view);
            }
        }
        return false;
    }
}
