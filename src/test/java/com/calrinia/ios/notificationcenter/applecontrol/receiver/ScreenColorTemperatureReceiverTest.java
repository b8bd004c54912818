/*
 * Calls the schedule receiver directly with a stored from/to window and checks whether it starts
 * or stops the filter service.
 */
package com.calrinia.ios.notificationcenter.applecontrol.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calrinia.ios.notificationcenter.applecontrol.service.FilterService;

import java.time.LocalTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceHelper;

/** The schedule's alarm: inside the stored window the filter starts, outside it stops. */
@RunWith(RobolectricTestRunner.class)
public class ScreenColorTemperatureReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void insideTheWindowTheFilterStarts() {
        // Now minus 23 hours is, as a clock time, now plus one hour, so the window wraps past
        // midnight. At 10:00 it runs from 11:00 to 10:30 the next day, and 10:00 falls inside.
        window(LocalTime.now().minusHours(23), LocalTime.now().plusMinutes(30));

        new ScreenColorTemperatureReceiver().onReceive(app, new Intent());

        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void outsideTheWindowTheFilterStops() {
        // At 10:00 this window is 11:00 to 12:00, which excludes the current time; at 23:30 it is
        // 00:30 to 01:30, still outside.
        window(LocalTime.now().plusHours(1), LocalTime.now().plusHours(2));

        new ScreenColorTemperatureReceiver().onReceive(app, new Intent().putExtra("type", "to"));

        assertEquals(FilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void window(LocalTime from, LocalTime to) {
        // %tR writes each time as 24-hour HH:mm, and commit stores both keys before onReceive
        // runs.
        new PreferenceHelper(app).getPreferences().edit().putString("data_from_eye_comfort", String.format("%tR", from))
                .putString("data_to_eye_comfort", String.format("%tR", to)).commit();
    }
}
