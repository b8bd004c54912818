/*
 * Opens the panel with PanelHost.show() and drives the settings page's brightnessSlider and
 * ringerSlider with synthetic touch events. It then reads the results from Settings.System, the
 * shadowed AudioManager and the panel's ViewPager. The write-settings app op acts as the gate:
 * with it errored, touching the slider starts the permission screen and leaves the brightness
 * value as it was.
 */
package com.calrinia.ios.notificationcenter.applecontrol.customview;

import static com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import app.controlcenter.ui.ControlCenterView;
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService;
import com.calrinia.ios.notificationcenter.applecontrol.service.PanelHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The panel's brightness and volume sliders. */
@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {
    private ControlCenterService service;
    private ControlCenterView page;
    private final ContentResolver settings = app().getContentResolver();

    @Before
    public void setUp() {
        PanelHost.reset();
    }

    private void open() {
        service = PanelHost.show();
        page = service.controlPanel.settingsPage;
    }

    /** Touches the 100 px tall slider at its foot and slides up to the given height, then lets go. */
    private static void slide(VerticalSeekBar slider, int toHeight, boolean release) {
        // Laying the slider out at 50 by 100 px fixes the geometry, so y = 100 - toHeight;
        // slide(slider, 50, false) moves from y 100 to y 50.
        slider.layout(0, 0, 50, 100);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 25, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 25, 100 - toHeight, 0));
        if (release) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 25, 100 - toHeight, 0));
        }
    }

    @Test
    public void brightnessSliderSetsTheScreenBrightnessAsItMoves() {
        open();
        slide(page.brightnessSlider, 50, false);
        // The stored brightness is the slider's progress divided by 4 with integer division, and
        // it is written during the move before any release.
        assertEquals(page.brightnessSlider.getProgress() / 4, Settings.System.getInt(settings, "screen_brightness", -1));
        // While a finger is on the slider the pager ignores swipes, so the slide cannot turn the
        // page; the up event below re-enables them.
        assertFalse(service.controlPanel.viewPager.isUserInputEnabled());
        page.brightnessSlider.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 25, 50, 0));
        assertTrue(service.controlPanel.viewPager.isUserInputEnabled());
    }

    @Test
    public void draggingBrightnessTurnsAutoBrightnessOff() {
        Settings.System.putInt(settings, "screen_brightness_mode", 1);
        open();
        slide(page.brightnessSlider, 80, true);
        // Auto mode was 1 before opening; a slide with release sets it to 0.
        assertEquals(0, Settings.System.getInt(settings, "screen_brightness_mode", -1));
    }

    @Test
    public void withoutWriteSettingsTouchingAsksForThePermission() {
        open();
        // The op is denied only after the page has opened, so the check happens on touch rather
        // than when the panel is built.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(settings, "screen_brightness", 7);
        slide(page.brightnessSlider, 50, false);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, PanelHost.started().getAction());
        // The value 7 survives, so nothing was written while the permission was missing.
        assertEquals(7, Settings.System.getInt(settings, "screen_brightness", -1));
    }

    @Test
    public void soundSliderSetsTheMusicVolumeWhenLetGo() {
        open();
        AudioManager audio = app().getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        slide(page.ringerSlider, 100, true);
        assertEquals(page.ringerSlider.getProgress() / 4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume was 0 before, so a value above 0 proves the slide wrote it; it also equals
        // the progress divided by 4.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
    }
}
