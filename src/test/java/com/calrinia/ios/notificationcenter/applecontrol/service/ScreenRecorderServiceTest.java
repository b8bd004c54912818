/*
 * Each test first starts a control-center service, because the recorder service reports into that
 * service's recordingState, and then builds a ScreenRecorderService with a command intent. The
 * recorder's background work is awaited with loops of sleep and looper idle, capped at 1000
 * rounds, about ten seconds. captureGrant builds the projection result the system returns from a
 * capture request. summary and lastBroadcast read what the service displayed and sent.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import app.common.RecordingState;
import app.recorder.ScreenRecorder;

import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceHelper;
import recorder.VideoEncodeConfig;

/**
 * Screen recording: COMMAND 0 with the capture grant looks up the encoders, takes the projection, makes the
 * virtual display and starts the recorder (Robolectric's codecs give no input surface, so the test stops at a
 * running recorder); COMMAND 1 ends it and publishes the file; the notification carries the stop action.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecorderServiceTest {
    /**
     * The broadcast the service sends when a recording ends or fails; the last broadcast sent is
     * compared against it.
     */
    private static final String STOPPED = "com.calrinia.ios.notificationcenter.applecontrol.service.action.stoprecording";
    private final Application app = RuntimeEnvironment.getApplication();
    private ControlCenterService controlCenter;

    @Before
    public void startTheControlCenter() {
        ShadowSettings.setCanDrawOverlays(true);
        // Cleared so the service built next is a new one, whose recordingState field the tests
        // read.
        ControlCenterService.instance = null;
        controlCenter = Robolectric.buildService(ControlCenterService.class).create().startCommand(0, 1).get();
    }

    @Test
    public void command0RecordsTheScreenIntoAMovieFile() throws Exception {
        // The stored resolution shows up in the file name, as the pattern below checks.
        new PreferenceHelper(app).getPreferences().edit().putString("value_video_res", "1280x720").commit();

        // Command 0 with result code -1 (Activity.RESULT_OK) and the capture grant in EXTRA_INTENT
        // starts a capture; start waits until the service has made its recorder.
        ScreenRecorderService service = start(command(0).putExtra("com.control.iso.screen.record.req.result", -1)
                .putExtra(Intent.EXTRA_INTENT, captureGrant()));
        ScreenRecorder recorder = service.recording;
        // Waits until the foreground notification's summary reads "0", the state the assertions
        // below expect.
        for (int i = 0; i < 1000 && !"0".equals(summary(service)); i++) idle();

        assertEquals(RecordingState.RECORDING, controlCenter.recordingState);
        assertEquals("ScreenRecorder-display0", service.virtualDisplay.getDisplay().getName());
        File file = new File(recorder.outputFile);
        // The file goes into the Control Center folder under the app's external Movies directory.
        // Its name holds eight digits, six digits and the stored resolution.
        assertEquals(new File(app.getExternalFilesDir("Movies"), "Control Center"), file.getParentFile());
        assertTrue(file.getName(), file.getName().matches("MagiController_Record-\\d{8}-\\d{6}-1280x720\\.mp4"));
        assertTrue(recorder.isRunning.get());
        assertEquals("0", summary(service));
        // The test never sends command 1, so the recorder's worker thread is ended here.
        recorder.workerThread.quit();
    }

    @Test
    public void withoutTheMicrophonePermissionRecordingFailsAndTheServiceEnds() throws Exception {
        // Audio is switched on, so recording needs the microphone permission that is removed next.
        new PreferenceHelper(app).getPreferences().edit().putBoolean("audio_on_off", true).commit();
        // Robolectric grants the app every permission it asks for; this one it no longer asks for.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        List<String> asked = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        asked.removeAll(Collections.singleton(Manifest.permission.RECORD_AUDIO));
        info.requestedPermissions = asked.toArray(new String[0]);

        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class, command(0)
                .putExtra("com.control.iso.screen.record.req.result", -1).putExtra(Intent.EXTRA_INTENT, captureGrant()))
                .create().startCommand(0, 1).get();
        // On this failure the service stops itself, and no recorder is ever made, so the test
        // waits for the stop instead.
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) idle();

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.recording);
        assertEquals(app.getString(R.string.recorder_error), ShadowToast.getTextOfLatestToast());
        assertEquals(STOPPED, lastBroadcast());
    }

    @Test
    public void theNotificationOpensTheAppAndItsActionStopsTheRecording() {
        // Only create runs, so the notification with id 9981 is posted before any command arrives.
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class).create().get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(9981, shadowOf(service).getLastForegroundNotificationId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The first action sends command 1 back to this service, the same stop command tested
        // below.
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(ScreenRecorderService.class.getName(), stop.getComponent().getClassName());
        assertEquals(1, stop.getIntExtra("com.control.iso.screen.record.COMMAND", -1));
    }

    @Test
    public void command1StopsTheRecordingAndPublishesTheFile() throws Exception {
        File movie = new File(app.getExternalFilesDir("Movies"), "clip.mp4");
        // Three known bytes make up the file, so the copy into the media store can be checked byte
        // for byte.
        try (FileOutputStream out = new FileOutputStream(movie)) {
            out.write(new byte[]{1, 2, 3});
        }
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class).create().get();
        // This recorder was never started, so command 1 only exercises the stop and publish path.
        service.recording = new ScreenRecorder(new VideoEncodeConfig(720, 1280, 1, 1, ""), null, null, movie.getPath());
        controlCenter.recordingState = RecordingState.RECORDING;
        ByteArrayOutputStream published = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // The stream is registered for the video collection's uri with id 1, the uri the
        // resolver's insert returns here, so whatever is written there lands in published.
        resolver.registerOutputStream(ContentUris.withAppendedId(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), published);

        service.onStartCommand(command(1), 0, 2);
        // Publishing ends with an update, so the loop waits for the first update statement.
        for (int i = 0; i < 1000 && resolver.getUpdateStatements().isEmpty(); i++) idle();

        assertEquals(RecordingState.STOPPED, controlCenter.recordingState);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(STOPPED, lastBroadcast());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("clip.mp4", values.getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        assertEquals("Movies/Control Center", values.getAsString(MediaStore.Video.Media.RELATIVE_PATH));
        // The insert names the file and places it under Movies/Control Center. The later update
        // sets IS_PENDING to 0, which makes the item visible to other apps once the copy is done.
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.Video.Media.IS_PENDING));
        assertArrayEquals(new byte[]{1, 2, 3}, published.toByteArray());
    }

    @Test
    public void whenTheCaptureIsRevokedTheRecordingStops() {
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class).create().get();
        service.recording = new ScreenRecorder(new VideoEncodeConfig(720, 1280, 1, 1, ""), null, null,
                new File(app.getCacheDir(), "clip.mp4").getPath());
        controlCenter.recordingState = RecordingState.RECORDING;

        // Calls the projection callback as the system does when capture is revoked; the service
        // stops without receiving a command.
        service.projectionCallback.onStop();

        assertTrue(ShadowToast.showedToast(app.getString(R.string.recording_stopped)));
        assertEquals(RecordingState.STOPPED, controlCenter.recordingState);
        assertNull(service.recording);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private ScreenRecorderService start(Intent intent) throws InterruptedException {
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class, intent).create().startCommand(0, 1).get();
        // On failure the loop runs out with recording still null, and that null is returned.
        for (int i = 0; i < 1000 && service.recording == null; i++) idle();
        return service;
    }

    private Intent command(int command) {
        // An explicit intent to the recorder service, carrying the command number in one int
        // extra.
        return new Intent(app, ScreenRecorderService.class).putExtra("com.control.iso.screen.record.COMMAND", command);
    }

    /** The capture result the system hands back: its extra holds the projection's binder. */
    private static Intent captureGrant() {
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    // asBinder returns the binder, so the projection and the binder refer to each
                    // other. Boolean methods answer false, int methods 0, and all others null.
                    return method.getName().equals("asBinder") ? binder
                            : type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
        // attachInterface makes queryLocalInterface return the proxy for this descriptor, so
        // turning the binder back into an IMediaProjection gives the proxy without any IPC.
        binder.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The binder is stored under the extra the platform reads the projection from.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    private static String summary(ScreenRecorderService service) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT);
        // Null while the notification has no summary text.
        return text == null ? null : text.toString();
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The action of the newest broadcast; if none was sent, get(-1) throws.
        return sent.get(sent.size() - 1).getAction();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
