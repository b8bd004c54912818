/*
 * An activity with no layout that runs the permission steps for a recording and then closes.
 * onCreate asks for either the microphone or the capture first. onRequestPermissionsResult always
 * goes on to the capture. onActivityResult hands an approved capture to the service and finishes
 * in every case, so the activity stays open only while a system dialog is up.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.calrinia.ios.notificationcenter.applecontrol.service.ScreenRecorderService;

import prefs.PreferenceHelper;

/**
 * Asks for screen capture, first asking for the microphone when audio recording is on (request
 * code 2), then starts ScreenRecorderService with command 0 and the capture result.
 */
public class ScreenRecordActivity extends Activity {
    /**
     * Request code for the capture dialog; 2 is used for the microphone request.
     */
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new PreferenceHelper(this).isAudioEnabled()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        } else {
            requestCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Refused, the recording goes on without sound, as the record settings screen turns it off.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new PreferenceHelper(this).getPreferences().edit().putBoolean("audio_on_off", false).apply();
            }
            // The capture is asked for whether or not the microphone was allowed.
            requestCapture();
        }
    }

    private void requestCapture() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture dialog starts nothing, but the activity still finishes below.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, ScreenRecorderService.class);
            intent.putExtra("com.control.iso.screen.record.COMMAND", 0);
            // The resultCode, always RESULT_OK here, and the returned intent are the pair that
            // MediaProjectionManager.getMediaProjection takes.
            intent.putExtra("com.control.iso.screen.record.req.result", resultCode);
            intent.putExtra(Intent.EXTRA_INTENT, data);
            // startForegroundService lets the service start even after this activity finishes. The
            // service must then promote itself to the foreground promptly.
            ContextCompat.startForegroundService(this, intent);
        }
        finish();
    }
}
