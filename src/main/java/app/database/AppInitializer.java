/*
 * Gives static access to the application object and loads its data list once, for code that has no
 * Context.
 */
package app.database;

import com.calrinia.ios.notificationcenter.applecontrol.MyApplication;

/**
 * Reaches the application from classes that have no Context of their own.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    /** The running application; null before MyApplication.onCreate. */
    public static MyApplication getInstance() {
        return MyApplication.instance;
    }

    /** Loads the panel's shortcut list once, if it has not been loaded yet. */
    public static void initialize() {
        MyApplication application = MyApplication.instance;
        // A null instance means the app has not started, so nothing is loaded; a non-empty list
        // counts as loaded and is not read again.
        if (application != null && application.getDataList().isEmpty()) {
            application.loadDataList();
        }
    }
}
