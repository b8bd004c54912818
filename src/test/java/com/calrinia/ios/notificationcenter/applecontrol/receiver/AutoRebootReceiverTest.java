/*
 * Simulates a device boot and checks whether the boot receiver starts the control-center service.
 * Each test clears the shared singletons first. bootStarts then broadcasts the boot action, drains
 * the main looper so the receiver runs, and returns the next service the app started, or null.
 */
package com.calrinia.ios.notificationcenter.applecontrol.receiver;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AutoRebootReceiverTest {
    @Before
    public void setUp() {
        PanelHost.reset();
    }

    private static Intent bootStarts() {
        // The broadcast goes only to this app's package. Delivery is queued on the main looper, so
        // reading started services before the idle call would always give null.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        PanelHost.idle();
        return shadowOf(app()).getNextStartedService();
    }

    @Test
    public void bootStartsTheControlCenter() {
        ShadowSettings.setCanDrawOverlays(true);
        Intent started = bootStarts();
        assertEquals(ControlCenterService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.control.iso.action.startforeground", started.getAction());
    }

    @Test
    public void bootLeavesItOffWhenTurnedOffOrNotAllowed() {
        // The overlay permission is still off here, so nothing starts; the second boot has the
        // permission but the stored is_enable flag is false.
        assertNull(bootStarts());
        ShadowSettings.setCanDrawOverlays(true);
        prefs().edit().putBoolean("is_enable", false).commit();
        assertNull(bootStarts());
    }
}
