package base;

import android.app.Service;

/**
 * Base of the app's services: 0 ControlCenterService, 1 FilterService, 2 ScreenRecorderService.
 */
public abstract class ControlCenterListener extends Service {
    public final int kind;

    protected ControlCenterListener(int kind) {
        this.kind = kind;
    }
}
