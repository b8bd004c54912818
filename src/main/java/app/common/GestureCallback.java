/*
 * Turns any fling on the edge bar, whatever its direction or speed, into the service's power
 * action.
 */
package app.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.controlcenter.ui.GestureTouchListener;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

/**
 * Gestures on the edge bar: a fling runs the service's power action (1029 by default, which does
 * nothing). Dragging is handled by the panel itself.
 */
public final class GestureCallback extends GestureDetector.SimpleOnGestureListener {
    public final GestureTouchListener listener;

    public GestureCallback(GestureTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        // The listener's target must be the ControlCenterService, or this cast throws. Returning
        // true consumes every fling.
        ControlCenterService service = (ControlCenterService) listener.target;
        service.handleAction(service.getActionPower());
        return true;
    }
}
