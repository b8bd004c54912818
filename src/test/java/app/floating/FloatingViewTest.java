package app.floating;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewTest {
    @Before
    public void setUp() {
        PanelHost.reset();
    }

    /** Drags the bar by dy pixels, in two moves, as a finger does. */
    static void drag(FloatingView bar, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx / 2, 400 + dy / 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300 + dx, 400 + dy, 0));
        PanelHost.idle();
    }

    @Test
    public void draggingTheBarOpensThePanelAndVibrates() {
        ControlCenterService service = PanelHost.start();
        drag(service.overlayView, -100, 0);
        assertEquals(View.VISIBLE, service.wallpaperView.getVisibility());
        assertEquals(0f, service.overlayView.getAlpha(), 0f);
        assertEquals(80, shadowOf((Vibrator) service.getSystemService("vibrator")).getMilliseconds());
    }

    @Test
    public void withoutNotificationAccessDraggingAsksForIt() {
        ControlCenterService service = PanelHost.start();
        Settings.Secure.putString(service.getContentResolver(), "enabled_notification_listeners", "");
        drag(service.overlayView, -100, 0);
        assertEquals(View.GONE, service.wallpaperView.getVisibility());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", PanelHost.started().getAction());
    }

    @Test
    public void inSetupModeDraggingMovesTheBarAndSavesItsPlace() {
        ControlCenterService service = PanelHost.start();
        PanelHost.command(service, new Intent("com.control.iso.setup.mode.on"));
        int before = service.overlayView.getWindowLayoutParams().y;
        drag(service.overlayView, 0, -60);
        assertEquals(View.GONE, service.wallpaperView.getVisibility());
        assertNotEquals(before, service.overlayView.getWindowLayoutParams().y);
        assertTrue(prefs().contains("pos_y"));
        assertEquals(service.yPercent, prefs().getInt("pos_y", -1));
    }

    @Test
    public void withVibrationOffTheBarOpensSilently() {
        prefs().edit().putBoolean("is_vibration", false).commit();
        ControlCenterService service = PanelHost.start();
        drag(service.overlayView, -100, 0);
        assertEquals(View.VISIBLE, service.wallpaperView.getVisibility());
        assertEquals(0, shadowOf((Vibrator) service.getSystemService("vibrator")).getMilliseconds());
    }
}
