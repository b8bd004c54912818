/*
 * Robolectric tests for the record button's screen. Opening it requests the screen-capture grant
 * through a for-result activity, and the test answers that request through receiveResult. A
 * granted result must start ScreenRecorderService with command 0, the result code and the grant
 * intent, and then finish the screen. With sound on, the microphone is requested first; a refusal
 * turns sound off before the capture request, and a cancelled capture starts nothing.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calrinia.ios.notificationcenter.applecontrol.service.ScreenRecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import prefs.PreferenceHelper;

/** The panel's record button: the capture grant is asked for (after the microphone when sound is on) and handed to the recorder service as COMMAND 0. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCaptureGrantStartsTheRecorderWithCommand0() {
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        // The capture request is started as soon as setup runs.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The token extra lets the test recognise the grant intent after it has been passed on.
        Intent grant = new Intent().putExtra("token", 7);

        // The result is delivered against the request's own intent, so it reaches the matching
        // callback.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, grant);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenRecorderService.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("com.control.iso.screen.record.COMMAND", -1));
        assertEquals(Activity.RESULT_OK, started.getIntExtra("com.control.iso.screen.record.req.result", 0));
        // The grant intent travels to the service as EXTRA_INTENT.
        assertEquals(7, started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getIntExtra("token", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withSoundOnTheMicrophoneIsAskedFirstAndARefusedCaptureRecordsNothing() {
        // Sound is switched on before the screen opens, so the microphone step runs.
        new PreferenceHelper(app).getPreferences().edit().putBoolean("audio_on_off", true).commit();
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Alongside the microphone request, an activity is also started for result with request
        // code 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Once the microphone is refused, the capture request follows with request code 1.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        // refused, the recording goes on without sound
        assertFalse(new PreferenceHelper(app).isAudioEnabled());
        // A cancelled capture comes back with no data.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(activity.isFinishing());
    }
}
