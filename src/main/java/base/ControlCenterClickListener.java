/*
 * Turns a tap on a view into the service's home action. The action is read from the service on
 * every tap, so a changed setting applies without a new listener.
 */
package base;

import android.view.View;

import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

/**
 * A tap on the edge bar runs the service's home action (1029 by default, which does nothing).
 */
public final class ControlCenterClickListener implements View.OnClickListener {
    public final ControlCenterService service;

    public ControlCenterClickListener(ControlCenterService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.handleAction(service.getActionHome());
    }
}
