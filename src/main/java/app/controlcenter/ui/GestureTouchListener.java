/*
 * Touch listener with three behaviours chosen by mode. Modes 0 and 1 act when the finger lifts:
 * mode 0 closes the panel with its animation, and mode 1 first runs an AsyncWorker on the
 * connectivity view's wifiController and then closes it. Mode 2 is built by the second constructor
 * and feeds each event both to the service's controlPanel and to a GestureDetector whose callback
 * gets this listener.
 */
package app.controlcenter.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.common.GestureCallback;
import app.controlcenter.AsyncWorker;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

/**
 * Detector holds the panel in modes 0 and 1 and a GestureDetector in mode 2, so
 * handleTouch works only in mode 2.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;
    public final Object detector;

    public GestureTouchListener(RelativeLayout target, ControlCenterListener detector, int mode) {
        this.mode = mode;
        this.target = target;
        this.detector = detector;
    }

    public final boolean handleTouch(View view, MotionEvent event) {
        return ((GestureDetector) detector).onTouchEvent(event);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                int n = event.getAction();
                view.getId();
                ControlCenterListener navigator = (ControlCenterListener) detector;
                // Action 1 is ACTION_UP. The n != 0 test only excludes ACTION_DOWN, which n == 1
                // already excludes.
                if (n != 0 &&
                    n == 1
                ) {
                    ControlPanel view3 = (ControlPanel) navigator;
                    view3.dismissWithAnim();
                }
                // Returning true consumes every event, ACTION_DOWN included, so the view keeps
                // receiving the rest of the gesture.
                return true;
            case 1:
                n = event.getAction();
                view.getId();
                if (n != 0 &&
                    n == 1
                ) {
                    // Mode 1 is the Wi-Fi tile: it does what the first page's Wi-Fi tile does.
                    new AsyncWorker(((ConnectivityView) target).settings.wifiController, 1).execute();
                    ControlPanel view3 = (ControlPanel) detector;
                    view3.dismissWithAnim();
                }
                return true;
            default:
                ControlCenterService service = (ControlCenterService) target;
                service.controlPanel.onTouchEvent(event);
                // The returned result comes from the GestureDetector alone.
                return handleTouch(view, event);
        }
    }

    public GestureTouchListener(ControlCenterService service, Context context) {
        mode = 2;
        target = service;
        detector = new GestureDetector(context, new GestureCallback(this));
    }
}
