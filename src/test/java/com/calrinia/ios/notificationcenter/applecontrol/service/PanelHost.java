/*
 * Runs the control-center service as the system would for the service tests: reset before each
 * test, start it with the permissions it checks, then drive it with start commands, touches on the
 * edge bar, installed apps and fake media players. Everything runs on Robolectric's paused main
 * looper, so most helpers end by idling to deliver the work they queued. Preferences go through
 * the app's own helper, so the service reads what the tests write.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.SharedPreferences;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.common.AppUtils;
import app.controlcenter.AdSignalFactory;
import app.controlcenter.ui.ControlCenterView;
import app.controlcenter.ui.ConnectivityView;
import app.controlcenter.ui.ControlPanel;
import app.controlcenter.ui.MusicControlView;
import app.floating.FloatingView;
import app.model.ActionItemSimple;
import com.google.gson.Gson;
import prefs.PreferenceHelper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** Runs the control-center service as the system would, for the tests of the bar and the panel. */
public final class PanelHost {
    private PanelHost() {}

    /** Clears the app's singletons: Robolectric keeps static fields from one test to the next. */
    public static void reset() {
        // Each line drops an instance the app keeps in a static field; a leftover from an earlier
        // test would otherwise be reused.
        AdSignalFactory.instance = null;
        ControlCenterService.instance = null;
        ControlPanel.instance = null;
        ControlCenterView.instance = null;
        ConnectivityView.instance = null;
        MusicControlView.instance = null;
        ReflectionHelpers.setStaticField(state.EnabledState.class, "instance", null);
        AppUtils.defaultEnabled = true;
        // AsyncTasks run at once, so their results are in place when the looper is idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return new PreferenceHelper(app()).getPreferences();
    }

    /** Saves the panel's shortcut slots, as the customization screen does. */
    public static void saveSlots(ActionItemSimple... slots) {
        ArrayList<ActionItemSimple> list = new ArrayList<>();
        for (ActionItemSimple slot : slots) list.add(slot);
        // The slots are stored as JSON of ActionItemSimple under list_key_app. The service
        // rebuilds its shortcuts from this at start, or when it gets the update-data command.
        prefs().edit().putString("list_key_app", new Gson().toJson(list)).commit();
    }

    /** Installs an app; with a launcher activity when launchable. */
    public static void install(String packageName, boolean launchable) {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        if (launchable) {
            // The launcher activity is named after the package plus .Main; uninstall relies on the
            // same name to remove it.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packages.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // An ACTION_MAIN filter with CATEGORY_LAUNCHER lets the package answer a launcher
            // query. Without it the app is installed but not launchable.
            packages.addIntentFilterForActivity(main, filter);
        }
    }

    /** Uninstalls an app that {@link #install} installed with a launcher activity. */
    public static void uninstall(String packageName) {
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.removeActivity(new ComponentName(packageName, packageName + ".Main"));
        packages.removePackage(packageName);
    }

    /**
     * Another app's media session, listed to the app as the system does. It plays a track and
     * records the media keys and seeks its controller is sent.
     */
    public static final class Player {
        /**
         * The session exists only to provide a real controller; the constructor then replaces that
         * controller's binder, so calls never reach the session.
         */
        public final MediaController controller = new MediaSession(app(), "player").getController();
        public final List<KeyEvent> keys = new ArrayList<>();
        public final List<Long> seeks = new ArrayList<>();

        public Player(String title, long duration, boolean playing) throws ClassNotFoundException {
            Class<?> binder = Class.forName("android.media.session.ISessionController");
            // The proxy implements the hidden ISessionController interface. sendMediaButton and
            // seekTo record their second argument, calls that return boolean get true, and all
            // other calls get null.
            ReflectionHelpers.setField(controller, "mSessionBinder", Proxy.newProxyInstance(binder.getClassLoader(),
                    new Class<?>[]{binder}, (proxy, method, args) -> {
                        if (method.getName().equals("sendMediaButton")) keys.add((KeyEvent) args[1]);
                        if (method.getName().equals("seekTo")) seeks.add((Long) args[1]);
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                    }));
            shadowOf(controller).setPackageName("com.example.player");
            // The metadata is set on the controller's shadow, so the app sees the given title and
            // duration, with Band as the artist.
            shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band")
                    .putLong(MediaMetadata.METADATA_KEY_DURATION, duration).build());
            play(playing);
            // Adding the controller to the session manager's shadow lists the player as an active
            // session; idle then delivers the app's listener callbacks.
            shadowOf(app().getSystemService(MediaSessionManager.class)).addController(controller);
            idle();
        }

        /** Changes the play state as the other app would; the registered callbacks hear it. */
        public void play(boolean playing) {
            PlaybackState state = new PlaybackState.Builder()
                    .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, 0, 1).build();
            shadowOf(controller).setPlaybackState(state);
            // setPlaybackState only changes what the controller returns;
            // executeOnPlaybackStateChanged is what calls the callbacks the app registered.
            shadowOf(controller).executeOnPlaybackStateChanged(state);
            idle();
        }
    }

    private static void grantListenerAccess() {
        // The value uses the package/class form of enabled notification listeners and names the
        // app's NotificationListener, so the service finds notification access granted.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/" + app().getPackageName() + ".receiver.NotificationListener");
    }

    /** Grants the overlay permission and notification access, then creates and starts the service. */
    public static ControlCenterService start() {
        ShadowSettings.setCanDrawOverlays(true);
        grantListenerAccess();
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class,
                new Intent("com.control.iso.action.startforeground")).create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** Starts the service and opens the panel as the user does. */
    public static ControlCenterService show() {
        return open(start());
    }

    /** Opens the panel as the user does: a slow drag from the edge bar, then lets go. */
    public static ControlCenterService open(ControlCenterService service) {
        // The drag goes from x 310 to x 20 at y 300 over 2000 ms, with moves at (165, 300) after
        // 1000 ms and at (20, 300) after 2000 ms. Idling for three seconds then lets delayed work
        // such as animations run out.
        drag(bar(service), 310, 300, 20, 300, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return service;
    }

    /** The edge bar, among the views that the service added to the window manager. */
    public static FloatingView bar(ControlCenterService service) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService("window"))).getViews()) {
            if (view instanceof FloatingView) return (FloatingView) view;
        }
        throw new AssertionError("no edge bar in the window manager");
    }

    /** A finger on a view: down at (x0, y0), two moves to (x1, y1) over the given time, then up. */
    public static void drag(View view, float x0, float y0, float x1, float y1, long millis) {
        // All events share the down time t. The up event has the same time and position as the
        // last move, so releasing adds no movement.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** Sends a start command to the running service, as startService does. */
    public static void command(ControlCenterService service, Intent intent) {
        // Called on the running instance, so onCreate does not run again.
        service.onStartCommand(intent, 0, 2);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent started() {
        // Each call consumes the activity it returns, so the next call gives the following one or
        // null.
        return shadowOf(app()).getNextStartedActivity();
    }
}
