/*
 * Tests the night light screen NorroTro through Robolectric shadows. Each test seeds
 * PreferenceHelper's preferences, then open() builds the screen and empties the service queues, so
 * only later actions are seen. Switches are flipped with switchTo, which advances the main looper
 * a second. Started and stopped services come from the shadow application, and alarms from the
 * shadow AlarmManager. The schedule is stored as two HH:mm strings that window() writes relative
 * to the current time, so each in-window and out-of-window case holds whenever the test runs.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import app.binding.NorroTroBinding;

import com.calrinia.ios.notificationcenter.applecontrol.receiver.ScreenColorTemperatureReceiver;
import com.calrinia.ios.notificationcenter.applecontrol.service.FilterService;

import java.time.Duration;
import java.time.LocalTime;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import prefs.PreferenceHelper;

/** The night light: manual mode, the eye-comfort schedule (its window and alarms), the schedule's times and the colour temperature. */
@RunWith(RobolectricTestRunner.class)
public class NorroTroTest {
    /**
     * JUnit makes a new instance for each test, so these fields are set up afresh every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = new PreferenceHelper(app).getPreferences();
    private NorroTro screen;
    private NorroTroBinding binding;

    /**
     * Exact alarms are allowed by default; the single test about a refusal turns them off as its
     * first step.
     */
    @Before
    public void exactAlarmsAllowed() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @Test
    public void manualModeStartsTheFilterAndTurnsTheScheduleOff() {
        // The schedule starts on, so the test can see manual mode turn it off.
        prefs.edit().putBoolean("is_enable_eye_comfort", true).commit();
        open();

        switchTo(binding.switchManual, true);

        assertTrue(prefs.getBoolean("is_enable_manually", false));
        assertFalse(prefs.getBoolean("is_enable_eye_comfort", true));
        assertFalse(binding.switchEyecomfort.isChecked());
        assertEquals(FilterService.class.getName(), lastStartedService());
        switchTo(binding.switchManual, false);
        // Turning manual mode off stops the filter service.
        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theScheduleArmsItsTwoAlarmsAndRunsTheFilterInsideItsWindow() {
        // From an hour ago to an hour ahead, so the current time lies inside the window.
        window(-60, 60);
        open();

        switchTo(binding.switchEyecomfort, true);

        assertEquals(FilterService.class.getName(), lastStartedService());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        // Exactly two alarms are armed, and each fires a broadcast to
        // ScreenColorTemperatureReceiver.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // The shadow of the PendingIntent gives back the intent it would send.
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(ScreenColorTemperatureReceiver.class.getName(), fired.getComponent().getClassName());
        }
        switchTo(binding.switchEyecomfort, false);
        // Turning the schedule off cancels both alarms and stops the filter.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void outsideItsWindowTheScheduleStopsTheFilterAndWithoutExactAlarmsItAsksForThem() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // The window starts an hour ahead, so now is outside it and the filter must be stopped,
        // not started.
        window(60, 120);
        open();
        // Drops activities started while opening, so the next started activity is the exact alarm
        // request.
        shadowOf(app).clearNextStartedActivities();

        switchTo(binding.switchEyecomfort, true);

        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Peeks without popping: nothing at all was started, not only a stop issued.
        assertNull(shadowOf(app).peekNextStartedService());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aScheduleTimeAlreadyPassedTodayIsArmedForTomorrow() {
        // Both times, an hour ago and two hours ago, have passed today, so each alarm must move to
        // the next day: after now and at most one day ahead.
        window(-60, -120);
        // With the schedule already on, the screen arms its alarms while opening, with no switch
        // flip.
        prefs.edit().putBoolean("is_enable_eye_comfort", true).commit();
        long now = System.currentTimeMillis();

        open();

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertTrue(alarm.getTriggerAtMs() > now);
            assertTrue(alarm.getTriggerAtMs() <= now + Duration.ofDays(1).toMillis());
        }
    }

    @Test
    public void aPickedStartTimeIsStoredAsHoursAndMinutes() {
        open();

        binding.linearStartTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7 and 5 are stored and shown zero-padded as "07:05".
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts before reading the saved value.
        idle();

        assertEquals("07:05", prefs.getString("data_from_eye_comfort", ""));
        assertEquals("07:05", binding.tvTimeStart.getText().toString());
    }

    @Test
    public void theColourTemperatureStepsByTenOnlyWhileTheFilterRunsAndStopsAt200() {
        prefs.edit().putInt("KEY_COLOR_TEMP", 190).commit();
        open();
        binding.imReset.performClick();
        // With the filter not running, the reset button leaves 190 unchanged.
        assertEquals(190, prefs.getInt("KEY_COLOR_TEMP", 0));

        // Puts FilterService in ActivityManager's running list, and from then on the buttons take
        // effect.
        filterRunning();
        binding.imReset.performClick();
        // Two steps of ten from 190 reach 200 and then stay there, so the value is capped at 200.
        binding.imReset.performClick();

        assertEquals(200, prefs.getInt("KEY_COLOR_TEMP", 0));
        assertEquals(200f, binding.rangeSeekbar.getProgress(), 0f);
        // Changing the temperature sends a new start to the filter service.
        assertEquals(FilterService.class.getName(), lastStartedService());
        binding.imAddCt.performClick();
        // imAddCt steps the other way: 200 becomes 190.
        assertEquals(190, prefs.getInt("KEY_COLOR_TEMP", 0));
    }

    @Test
    public void draggingTheSliderStoresTheTemperature() {
        prefs.edit().putBoolean("is_enable_manually", true).commit();
        open();
        // No window measures the slider, so it is laid out 1000 wide by hand for touch positions
        // to map to values.
        binding.rangeSeekbar.layout(0, 0, 1000, 30);
        long t = SystemClock.uptimeMillis();

        // A single ACTION_DOWN near the right end (x 990) is enough for the slider to jump there
        // and save its value.
        binding.rangeSeekbar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 990, 15, 0));

        // The saved value is the slider's progress cut to an int.
        assertEquals((int) binding.rangeSeekbar.getProgress(), prefs.getInt("KEY_COLOR_TEMP", 0));
        assertTrue(binding.rangeSeekbar.getProgress() > 100);
    }

    @Test
    public void theBackArrowClosesTheScreen() {
        open();

        binding.ivBack.performClick();

        assertTrue(screen.isFinishing());
    }

    private void open() {
        screen = Robolectric.buildActivity(NorroTro.class).setup().get();
        binding = screen.getBinding();
        idle();
        while (shadowOf(app).getNextStoppedService() != null) ;
        shadowOf(app).clearStartedServices();
    }

    private void switchTo(com.suke.widget.SwitchButton button, boolean on) {
        button.setChecked(on);
        // Advances the main looper's clock by a second, so work the switch posts, even with a
        // short delay, has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The schedule runs from now + fromMinutes to now + toMinutes. */
    private void window(int fromMinutes, int toMinutes) {
        LocalTime now = LocalTime.now();
        // %tR gives 24-hour HH:mm; plusMinutes wraps past midnight, so 23:30 plus 60 minutes is
        // stored as "00:30".
        prefs.edit().putString("data_from_eye_comfort", String.format("%tR", now.plusMinutes(fromMinutes)))
                .putString("data_to_eye_comfort", String.format("%tR", now.plusMinutes(toMinutes))).commit();
    }

    private void filterRunning() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FilterService.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
    }

    private String lastStartedService() {
        Intent last = null;
        // Drains the queue and keeps the last start, so earlier starts from the same step cannot
        // hide the final one; an empty queue gives null.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) last = next;
        return last == null ? null : last.getComponent().getClassName();
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the clock forward as switchTo does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
