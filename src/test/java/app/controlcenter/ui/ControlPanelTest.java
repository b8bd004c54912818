package app.controlcenter.ui;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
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

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkCapabilities;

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
        panel = service.wallpaperView;
    }

    /** Drags the panel (bar on the right edge) from x0 to x1 over the given time, then lets go. */
    private void drag(float x0, float x1, long millis) {
        long t = SystemClock.uptimeMillis();
        View frame = panel.findViewById(R.id.trans);
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_MOVE, x1, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x1, 300, 0));
    }

    private void finishAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void panelFollowsTheFingerAndStaysOpenAfterASlowDrag() {
        open();
        long t = SystemClock.uptimeMillis();
        View frame = panel.findViewById(R.id.trans);
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 300, 0));
        assertEquals(150f, panel.panelView.getTranslationX(), 0f);
        drag(150, 140, 2000);
        finishAnimations();
        assertTrue(panel.showed);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.panelView.getTranslationX(), 0f);
    }

    @Test
    public void flingTowardsTheEdgeClosesThePanel() {
        open();
        drag(40, 300, 20);
        finishAnimations();
        assertFalse(panel.showed);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1f, service.overlayView.getAlpha(), 0f);
    }

    @Test
    public void backClosesThePanelOnItsFirstPage() {
        open();
        drag(150, 140, 2000);
        panel.viewPager.setCurrentItem(2, false);
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        finishAnimations();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1f, service.overlayView.getAlpha(), 0f);
        assertEquals(0, panel.viewPager.getCurrentItem());
    }

    @Test
    public void backgroundFollowsTheSavedWallpaper() {
        prefs().edit().putInt("wallpaper_type", 0).putInt("wallpaper_num", 2).commit();
        open();
        assertEquals(R.drawable.blur_3, shadowOf(panel.wallpaperView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pagerHoldsTheControlsTheMusicAndTheConnectivityPages() {
        open();
        assertEquals(3, panel.viewPager.getAdapter().getItemCount());
        assertEquals(androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL, panel.viewPager.getOrientation());
        assertTrue(panel.settingsPage instanceof ControlCenterView);
        assertTrue(panel.mainPage instanceof MusicControlView);
        assertTrue(panel.controlsPage instanceof ControlCenterView2);
    }

    @Test
    public void batteryIconShowsTheLevelBandAndCharging() {
        open();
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
    public void wifiIconFollowsTheSignalWhileOnWifi() {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        open();
        assertEquals(View.VISIBLE, panel.wifiIcon.getVisibility());
        app().sendBroadcast(new Intent("android.net.wifi.RSSI_CHANGED").putExtra("newRssi", -45));
        PanelHost.idle();
        assertEquals(R.drawable.st_wifi_4, backgroundRes(panel.wifiIcon));
    }

    @Test
    public void rotatingRebuildsAndHidesThePanel() {
        open();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(service.getResources().getConfiguration());
        PanelHost.idle();
        assertEquals(Boolean.FALSE, AppUtils.defaultEnabled);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1f, service.overlayView.getAlpha(), 0f);
    }
}
