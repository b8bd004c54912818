/*
 * Subclasses pass a fixed number to the constructor, readable afterwards through kind.
 */
package base;

import android.app.Service;

/**
 * Base of the app's services: 0 ControlCenterService, 1 FilterService, 2 ScreenRecorderService.
 */
public abstract class BaseService extends Service {
    public final int kind;

    protected BaseService(int kind) {
        this.kind = kind;
    }
}
