/*
 * Drives the floating bar of ControlCenterService through PanelHost, which starts the service,
 * feeds it commands and replays a drag on the bar's window. Each test starts from
 * PanelHost.reset() and then checks one outcome of a leftward or upward drag. The outcomes are the
 * panel opening with a vibration, a redirect to notification-access settings, a move that is saved
 * in setup mode, or a silent open when vibration is off.
 */
package app.floating;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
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

    /** Drags the bar, as the window manager holds it, by (dx, dy) pixels. */
    static void drag(ControlCenterService service, float dx, float dy) {
        // Both ends of the drag use the same coordinates and start at 300,400, so only the offset
        // decides the gesture; drag(service, -100, 0) ends at 200,400.
        PanelHost.drag(PanelHost.bar(service), 300, 400, 300 + dx, 400 + dy, 20);
    }

    @Test
    public void draggingTheBarOpensThePanelAndVibrates() {
        ControlCenterService service = PanelHost.start();
        drag(service, -100, 0);
        assertEquals(View.VISIBLE, service.controlPanel.getVisibility());
        // overlayView's alpha drops to 0 while the panel is visible, so the bar is hidden by
        // transparency.
        assertEquals(0f, service.overlayView.getAlpha(), 0f);
        assertEquals(80, shadowOf((Vibrator) service.getSystemService("vibrator")).getMilliseconds());
    }

    @Test
    public void withoutNotificationAccessDraggingAsksForIt() {
        ControlCenterService service = PanelHost.start();
        // Access is cleared only after the service has started. The panel staying closed therefore
        // shows that the listener setting is read when the drag happens, not just at start.
        Settings.Secure.putString(service.getContentResolver(), "enabled_notification_listeners", "");
        drag(service, -100, 0);
        assertEquals(View.GONE, service.controlPanel.getVisibility());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", PanelHost.started().getAction());
    }

    @Test
    public void inSetupModeDraggingMovesTheBarAndSavesItsPlace() {
        ControlCenterService service = PanelHost.start();
        PanelHost.command(service, new Intent("com.control.iso.setup.mode.on"));
        // The value is read after setup mode is on, so the comparison covers only the drag's
        // effect on the window's y.
        int before = service.overlayView.getWindowLayoutParams().y;
        drag(service, 0, -60);
        assertEquals(View.GONE, service.controlPanel.getVisibility());
        assertNotEquals(before, service.overlayView.getWindowLayoutParams().y);
        assertTrue(prefs().contains("pos_y"));
        // The saved value equals yPercent, not the window's pixel y.
        assertEquals(service.yPercent, prefs().getInt("pos_y", -1));
    }

    @Test
    public void withVibrationOffTheBarOpensSilently() {
        // The flag is written before start, so whenever the service reads it, it sees vibration
        // off; the vibrator shadow then records 0 ms.
        prefs().edit().putBoolean("is_vibration", false).commit();
        ControlCenterService service = PanelHost.start();
        drag(service, -100, 0);
        assertEquals(View.VISIBLE, service.controlPanel.getVisibility());
        assertEquals(0, shadowOf((Vibrator) service.getSystemService("vibrator")).getMilliseconds());
    }
}
