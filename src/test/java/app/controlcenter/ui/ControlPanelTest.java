/*
 * Checks ControlPanel, which holds the three pages in a vertical ViewPager2. It covers how the
 * panel follows a drag from the edge bar, when a drag or Back closes it, which wallpaper it shows,
 * the status row of Wi-Fi, signal and battery icons, and how it behaves after rotation. A closed
 * panel has showed false, visibility GONE and the service's overlayView back at alpha 1. An open
 * panel has translation 0, content alpha 1 and overlay alpha 0. State is arranged through
 * Robolectric shadows, preferences and broadcasts, and main looper time is run forward so
 * animations end before anything is read.
 */
package app.controlcenter.ui;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import app.common.AppUtils;
import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {
    private ControlCenterService service;
    private ControlPanel panel;

    @Before
    public void setUp() {
        PanelHost.reset();
    }

    private void open() {
        service = PanelHost.show();
        panel = service.controlPanel;
    }

    /** Drags the open panel (bar on the right edge) from x0 to x1 over the given time, then lets go. */
    private void drag(float x0, float x1, long millis) {
        // The drag runs along y = 300 on the trans view.
        PanelHost.drag(panel.findViewById(R.id.trans), x0, 300, x1, 300, millis);
    }

    /** Closes the panel with Back, and after the given command opens it again from the bar. */
    private void reopen(String action) {
        // Back is sent as a key up only, and that alone closes the panel here.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        finishAnimations();
        if (action != null) PanelHost.command(service, new Intent(action));
        PanelHost.open(service);
    }

    private void finishAnimations() {
        // Runs delayed main-thread work, animations included, up to three seconds ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void panelFollowsTheFingerFromTheBarAndStaysOpenAfterASlowDrag() {
        // The service is started rather than shown, so the panel is opened here by touching the
        // bar itself.
        service = PanelHost.start();
        panel = service.controlPanel;
        long t = SystemClock.uptimeMillis();
        View bar = PanelHost.bar(service);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 300, 0));
        // After the finger moves from x 250 to 150, the panel's translationX equals the finger's
        // x, 150.
        assertEquals(150f, panel.panelView.getTranslationX(), 0f);
        // The last move is 10 px over about 2 seconds, too slow for a fling. Releasing therefore
        // leaves the panel open, settled at translation 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 140, 300, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 140, 300, 0));
        finishAnimations();
        assertTrue(panel.showed);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.panelView.getTranslationX(), 0f);
        assertEquals(1f, panel.contentLayout.getAlpha(), 0f);
        assertEquals(0f, service.overlayView.getAlpha(), 0f);
    }

    @Test
    public void flingTowardsTheEdgeClosesThePanel() {
        open();
        // Moving 260 px toward the edge in 20 ms, 13 px per ms, must count as a fling and close
        // the panel.
        drag(40, 300, 20);
        finishAnimations();
        assertFalse(panel.showed);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1f, service.overlayView.getAlpha(), 0f);
    }

    @Test
    public void backClosesThePanelOnItsFirstPage() {
        open();
        // A slow 10 px drag that leaves the panel open, as in the first test.
        drag(150, 140, 2000);
        // Back is pressed while page 2 is showing, yet it still closes the panel, and the pager is
        // back at page 0 afterwards.
        panel.viewPager.setCurrentItem(2, false);
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        finishAnimations();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1f, service.overlayView.getAlpha(), 0f);
        assertEquals(0, panel.viewPager.getCurrentItem());
    }

    @Test
    public void eachOpeningShowsTheWallpaperSavedSinceTheStart() throws Exception {
        service = PanelHost.start();
        panel = service.controlPanel;
        // Type 0 with number 4 must show blur_5, so the drawable names count one above the stored
        // number.
        prefs().edit().putInt("wallpaper_type", 0).putInt("wallpaper_num", 4).commit();
        // The preset types are picked up after the updatewallapper.type command and the own-photo
        // type after updatewallapper, with the action names used as they stand.
        reopen("com.control.iso.action.updatewallapper.type");
        assertEquals(R.drawable.blur_5, shadowOf(panel.wallpaperView.getDrawable()).getCreatedFromResId());
        prefs().edit().putInt("wallpaper_type", 3).commit();
        reopen("com.control.iso.action.updatewallapper.type");
        assertEquals(R.drawable.blur_live, shadowOf(panel.wallpaperView.getDrawable()).getCreatedFromResId());
        // an own photo, as the gallery and preview screens save it
        File picture = new File(app().getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 6 by 10 PNG is written so that the file can be decoded as an image.
            Bitmap.createBitmap(6, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo's path goes into both files, so the plain and blurred modes load the same
        // picture.
        for (String name : new String[]{"wallpaper.txt", "wallpaper_blur.txt"}) {
            try (FileOutputStream out = app().openFileOutput(name, 0)) {
                out.write(picture.getPath().getBytes());
            }
        }
        // Type 2 with is_blur false must show the service's plain bitmap. The next step sets
        // is_blur to true to get the blurred one.
        prefs().edit().putInt("wallpaper_type", 2).putBoolean("is_blur", false).commit();
        reopen("com.control.iso.action.updatewallapper");
        // assertSame requires the very bitmap the service keeps, not a decoded copy.
        assertSame(service.wallpaperBitmap, ((BitmapDrawable) panel.wallpaperView.getDrawable()).getBitmap());
        prefs().edit().putBoolean("is_blur", true).commit();
        reopen("com.control.iso.action.updatewallapper");
        assertSame(service.blurredWallpaperBitmap, ((BitmapDrawable) panel.wallpaperView.getDrawable()).getBitmap());
    }

    @Test
    public void statusRowFollowsTheWifiSignalAndShowsTheStateAtEachOpening() {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // A Wi-Fi capability is set on the active network before opening, so the Wi-Fi icon must
        // show.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        open();
        assertEquals(View.VISIBLE, panel.wifiIcon.getVisibility());
        // An RSSI of -45 dBm must pick the st_wifi_4 drawable.
        app().sendBroadcast(new Intent("android.net.wifi.RSSI_CHANGED").putExtra("newRssi", -45));
        PanelHost.idle();
        assertEquals(R.drawable.st_wifi_4, backgroundRes(panel.wifiIcon));
        ShadowSettings.setAirplaneMode(true);
        // Airplane mode on and no capabilities must show after a plain reopen with no command
        // sent, so the row is refreshed at every opening.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), null);
        reopen(null);
        assertEquals(R.drawable.ic_baseline_airplanemode_active_24, backgroundRes(panel.signalIcon));
        assertEquals(View.GONE, panel.wifiIcon.getVisibility());
    }

    @Test
    public void pagerHoldsTheControlsTheMusicAndTheConnectivityPages() {
        open();
        assertEquals(3, panel.viewPager.getAdapter().getItemCount());
        assertEquals(androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL, panel.viewPager.getOrientation());
        assertTrue(panel.settingsPage instanceof ControlCenterView);
        assertTrue(panel.musicPage instanceof MusicControlView);
        assertTrue(panel.connectivityPage instanceof ConnectivityView);
    }

    @Test
    public void batteryIconShowsTheLevelBandAndCharging() {
        open();
        // Level 50 of scale 100 while discharging, and then 90 while charging, must each give
        // their own battery drawable.
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
        PanelHost.idle();
        assertEquals(2131231224, backgroundRes(panel.batteryIcon));
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 90).putExtra("scale", 100)
                .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
        PanelHost.idle();
        assertEquals(2131231202, backgroundRes(panel.batteryIcon));
    }

    @Test
    public void rotatingRebuildsAndHidesThePanel() {
        open();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Both the display rotation and the land qualifier change before onConfigurationChanged
        // runs.
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(service.getResources().getConfiguration());
        PanelHost.idle();
        // After the rotation, AppUtils.defaultEnabled holds FALSE and the panel is closed.
        assertEquals(Boolean.FALSE, AppUtils.defaultEnabled);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1f, service.overlayView.getAlpha(), 0f);
        // The pager still holds exactly three pages after the rebuild and after opening again, so
        // rebuilding adds no pages.
        assertEquals(3, panel.viewPager.getAdapter().getItemCount());
        PanelHost.open(service);
        assertEquals(3, panel.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void eachOpeningListensForTheBatteryAndTheWifiSignalOnce() {
        open();
        // There are three openings in all, yet only one battery receiver and one RSSI receiver may
        // remain. Each closing must therefore drop what its opening registered, or there would be
        // three of each.
        reopen(null);
        reopen(null);
        assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
        assertEquals(1, shadowOf(app()).getReceiversForIntent(new Intent("android.net.wifi.RSSI_CHANGED")).size());
    }
}
