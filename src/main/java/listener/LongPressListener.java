/*
 * Bridges the floating bar's long-press to the service. Each press asks the service for the
 * current menu action and runs it, so a changed setting applies on the next press without a new
 * listener. The kind field is stored but not read here.
 */
package listener;

import android.view.View;

import app.floating.OnLongPressListener;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;

/**
 * Holding the edge bar runs the service's menu action (1029 by default, which does nothing).
 * kind 20 is the only kind built.
 */
public final class LongPressListener implements OnLongPressListener {
    public final ControlCenterService service;
    public final int kind;

    public LongPressListener(ControlCenterService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onLongPress(View view) {
        service.handleAction(service.getActionMenu());
    }
}
