/*
 * Drives the control-center service through PanelHost and checks the views it puts in the window
 * manager, its foreground notification, the commands carried by its start intents and its response
 * to recording broadcasts. Every test begins from cleared singletons. Adding and removing the bar
 * and the panel is checked by whether they are in the list that windows returns.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import app.common.RecordingState;
import app.model.ActionItem;
import app.model.ActionItemSimple;
import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity;
import com.calrinia.ios.notificationcenter.applecontrol.ui.splash.SplashActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterServiceTest {
    @Before
    public void setUp() {
        PanelHost.reset();
    }

    static List<View> windows(ControlCenterService service) {
        // Reads the view list from the shadow of the service's own window manager; a removed view
        // drops out of this list.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService("window"))).getViews();
    }

    private static int imageRes(ImageView view) {
        // Gives the resource id the view's current drawable was created from, so an icon swap
        // shows up as a different id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsInTheForegroundWithItsNotification() {
        ControlCenterService service = PanelHost.start();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("channel_control_center", notification.getChannelId());
        assertEquals(app().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, notification.actions.length);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The channel is read back from the notification manager, so the service must create it
        // before posting, as Android requires for a notification channel.
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_MIN,
                manager.getNotificationChannel("channel_control_center").getImportance());
    }

    @Test
    public void addsTheBarAsSavedAndTheHiddenPanelToTheWindowManager() {
        // All three stored values are read at start: position 1, opacity 50 (which becomes alpha
        // 0.5), and red, which is painted on the bar's background shape.
        prefs().edit().putInt("bar_position", 1).putInt("floatingview_opacity", 50)
                .putInt("floatingview_color", Color.RED).commit();
        ControlCenterService service = PanelHost.start();
        List<View> views = windows(service);
        assertTrue(views.contains(service.overlayView));
        assertTrue(views.contains(service.controlPanel));
        // The panel's window exists from the start but stays GONE until the user opens it.
        assertEquals(View.GONE, service.controlPanel.getVisibility());
        android.view.WindowManager.LayoutParams params = service.overlayView.getWindowLayoutParams();
        assertEquals(0.5f, params.alpha, 0.001f);
        // the left edge: standing upright, pushed partly past the edge
        assertTrue(params.height > params.width);
        assertEquals(service.overlayView.overMargin, params.x);
        ImageView icon = service.overlayView.findViewById(R.id.fl_overlay_background);
        assertEquals(Color.RED, ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor());
        // With no slots saved, the service loads six shortcuts.
        assertEquals(6, service.actionItems.size());
    }

    @Test
    public void withoutWriteSettingsItOpensTheSplashAndStops() {
        // Denying the write-settings app op is how the service is made to see that permission as
        // missing.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        ControlCenterService service = PanelHost.start();
        // The service sends the user to the splash screen and stops itself without adding the bar.
        assertEquals(SplashActivity.class.getName(), PanelHost.started().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(windows(service).contains(service.overlayView));
    }

    @Test
    public void hideIconExtraTakesTheBarAway() {
        ControlCenterService service = PanelHost.start();
        PanelHost.command(service, new Intent("com.control.iso.action.startforeground").putExtra("is_show_icon", false));
        assertFalse(windows(service).contains(service.overlayView));
    }

    @Test
    public void stopActionStopsTheService() {
        ControlCenterService service = PanelHost.start();
        PanelHost.command(service, new Intent("com.control.iso.action.stopforeground"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void destroyingTheServiceTakesTheBarAndThePanelWindowsAway() {
        ControlCenterService service = PanelHost.start();
        // onDestroy is called directly, so only the service's own cleanup runs; both windows must
        // be removed there or they would outlive the service.
        service.onDestroy();
        List<View> views = windows(service);
        assertFalse(views.contains(service.overlayView));
        assertFalse(views.contains(service.controlPanel));
    }

    @Test
    public void updateDataActionReloadsTheShortcuts() {
        ControlCenterService service = PanelHost.start();
        // The slots are saved after the start, so the list loaded at start stays in place until
        // the update-data command makes the service read the stored JSON again. Item 0 then holds
        // the first saved action.
        PanelHost.saveSlots(new ActionItemSimple(1032, "", ""), new ActionItemSimple(1000, "", ""),
                new ActionItemSimple(1994, "", ""), new ActionItemSimple(1998, "", ""));
        PanelHost.command(service, new Intent("com.control.iso.action.updatedata"));
        assertEquals(4, service.actionItems.size());
        assertEquals(1032, ((ActionItem) service.actionItems.get(0)).getAction());
    }

    @Test
    public void homeActionStartsTheLauncher() {
        ControlCenterService service = PanelHost.start();
        // The action code is passed to handleAction directly, skipping the panel's click handling.
        service.handleAction(1030);
        Intent home = PanelHost.started();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void recordingBroadcastsSwitchTheRecordSlot() {
        // These slots are saved before the start, so slot 0 of the settings page shows the first
        // saved item, whose icon the recording broadcasts are expected to change.
        PanelHost.saveSlots(new ActionItemSimple(1032, "", ""), new ActionItemSimple(1000, "", ""),
                new ActionItemSimple(1994, "", ""), new ActionItemSimple(1998, "", ""));
        ControlCenterService service = PanelHost.start();
        ImageView slot = service.controlPanel.settingsPage.iconViews[0];
        // Both broadcasts go only to this package and are delivered when the looper idles. Each
        // one flips recordingState and swaps the slot's image between two resource ids.
        app().sendBroadcast(new Intent("com.calrinia.ios.notificationcenter.applecontrol.service.action.startrecording")
                .setPackage(app().getPackageName()));
        PanelHost.idle();
        assertEquals(RecordingState.RECORDING, service.recordingState);
        assertEquals(2131231134, imageRes(slot));
        app().sendBroadcast(new Intent("com.calrinia.ios.notificationcenter.applecontrol.service.action.stoprecording")
                .setPackage(app().getPackageName()));
        PanelHost.idle();
        assertEquals(RecordingState.STOPPED, service.recordingState);
        assertEquals(2131231133, imageRes(slot));
    }
}
