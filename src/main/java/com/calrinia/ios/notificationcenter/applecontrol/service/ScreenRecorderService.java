/*
 * Foreground service that starts and stops screen recording on integer commands read from intent
 * extras. Every start reposts the foreground notification. Command 0 packs the result code and
 * result intent into a ProjectionRequest and runs it on an AsyncWorker. Command 1, which the
 * notification's exit action also sends, calls finishRecording and ends the service.
 * finishRecording marks ControlCenterService.instance as STOPPED, publishes the file, stops the
 * recorder and broadcasts the in-package stop action; the display and projection are released only
 * in onDestroy.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service;

import app.common.RecordingState;

import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity;

import app.controlcenter.AsyncWorker;

import prefs.PreferenceHelper;

import app.recorder.ScreenRecorder;

import base.ChannelHelper;
import base.BaseService;
import base.ProjectionStopCallback;

import java.io.File;

import tasks.RecordingPublisher;

import request.ProjectionRequest;

public class ScreenRecorderService extends BaseService {
    public MediaProjection mediaProjection;
    public MediaProjectionManager projectionManager;
    public PreferenceHelper settings;
    /**
     * Null whenever no recording is active; finishRecording and onRecordingFailed both clear it,
     * and stopRecordingService acts only while it is set.
     */
    public ScreenRecorder recording;
    public final ProjectionStopCallback projectionCallback = new ProjectionStopCallback(this);
    public VirtualDisplay virtualDisplay;

    public ScreenRecorderService() {
        super(2);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start, not just the first, so startForeground follows each
        // startForegroundService call promptly.
        showNotification(null);
        if (intent == null) {
            // A sticky restart passes a null intent, which only reposts the notification.
            return START_STICKY;
        }
        // Both extras default to -1, so an intent without a command does nothing beyond posting
        // the notification.
        int command = intent.getIntExtra("com.control.iso.screen.record.COMMAND", -1);
        int resultCode = intent.getIntExtra("com.control.iso.screen.record.req.result", -1);
        Intent data = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
        if (command == 0) {
            this.projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService("media_projection");
            ProjectionRequest request = new ProjectionRequest();
            request.context = this;
            request.resultCode = resultCode;
            request.data = data;
            // The request carries this service, the result code and the result intent; the worker
            // gets "video/avc" as its only argument.
            new AsyncWorker(request).execute(new String[]{"video/avc"});
        } else if (command == 1) {
            // Any failure while finishing is rethrown unchecked, which crashes the service.
            try {
                finishRecording();
                if (Build.VERSION.SDK_INT >= 26) {
                    stopForeground(true);
                }
                stopSelf();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return START_STICKY;
    }

    public final void stopRecordingService() {
        // Does nothing when no recording is active, so a repeated call shows no second toast.
        if (this.recording != null) {
            Toast.makeText(this, getText(R.string.recording_stopped), Toast.LENGTH_SHORT).show();
            finishRecording();
            if (Build.VERSION.SDK_INT >= 26) {
                stopForeground(true);
            }
            stopSelf();
        }
    }

    public final void showNotification(String text) {
        NotificationChannel notificationChannel = null;
        Intent intent = new Intent("android.intent.action.MAIN", null);
        // NEW_TASK is needed to start an activity from a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, MainActivity.class);
        PendingIntent activity = PendingIntent.getActivity(this, 1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notify_002");
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(getResources().getString(R.string.app_name));
        style.bigText(getResources().getString(R.string.notification_text));
        String appName = getResources().getString(R.string.app_name);
        // A null text, as at both calls in this class, leaves the summary line out.
        if (text != null) {
            style.setSummaryText(text);
        }
        builder.setContentIntent(activity);
        builder.setSmallIcon(R.drawable.iscrshot);
        builder.setContentTitle(appName);
        builder.setContentText(getResources().getString(R.string.notification_text));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setStyle(style);
        Intent stopIntent = new Intent(this, ScreenRecorderService.class);
        // The exit action sends command 1 back to onStartCommand, which finishes the recording and
        // stops the service.
        stopIntent.putExtra("com.control.iso.screen.record.COMMAND", 1);
        String exitText = getResources().getString(R.string.exit_creen_recorder);
        // Immutability is required for PendingIntents from API 31 on.
        PendingIntent service = PendingIntent.getService(this, 1, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(new NotificationCompat.Action(R.drawable.icon_app, exitText, service));
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        // On API 26 and later the channel must exist before posting; the setChannelId call below
        // replaces the "notify_002" id given to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationChannel = ChannelHelper.createChannel("magicontrollerincallid2", getResources().getString(R.string.app_name));
        }
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        builder.setChannelId("magicontrollerincallid2");
        // The fixed id 9981 makes repeated calls replace the same notification instead of adding
        // another.
        startForeground(9981, builder.build());
    }

    public final void finishRecording() {
        // Requires ControlCenterService.instance to be set; the getClass call makes a null
        // instance fail here, before any state changes.
        ControlCenterService controlCenterService = ControlCenterService.instance;
        controlCenterService.getClass();
        RecordingState recordingState = RecordingState.STOPPED;
        controlCenterService.recordingState = recordingState;
        controlCenterService.controlPanel.setRecordingView(recordingState);
        try {
            if (this.recording != null) {
                // Up to API 29 the path is shown and two media-scan broadcasts go out, one with a
                // file Uri and one with a FileProvider content Uri; later releases hand the file
                // to RecordingPublisher on a new thread.
                if (Build.VERSION.SDK_INT <= 29) {
                    Toast.makeText(this, getText(R.string.video_saved) + this.recording.outputFile, Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.recording.outputFile))));
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProvider.getUriForFile(this, "com.calrinia.ios.notificationcenter.applecontrol.provider", new File(this.recording.outputFile))));
                } else {
                    Toast.makeText(this, getText(R.string.video_saved) + " " + getText(R.string.movies), Toast.LENGTH_SHORT).show();
                    new Thread(new RecordingPublisher(this, 14, new File(this.recording.outputFile))).start();
                }
                ScreenRecorder recorder = this.recording;
                // forceQuit is raised before isRunning is read, so an idle recorder is released
                // here while a running one is told to stop through its handler.
                recorder.forceQuit.set(true);
                if (!recorder.isRunning.get()) {
                    recorder.release();
                } else {
                    // let the running recorder stop itself on its own handler
                    Handler handler = recorder.handler;
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 1, 0, 0));
                }
            }
            // Cleared even when already null, so a second call skips publishing but still resets
            // the panel and repeats the stop broadcast.
            this.recording = null;
            Intent intent = new Intent();
            intent.setAction("com.calrinia.ios.notificationcenter.applecontrol.service.action.stoprecording");
            // setPackage limits the broadcast to this app's own receivers.
            sendBroadcast(intent.setPackage(getPackageName()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Recording could not start (no folder, or a permission missing): the recorder is dropped,
     * the panel shows "not recording" again and the service ends.
     */
    public final void onRecordingFailed() {
        Toast.makeText(this, getText(R.string.recorder_error), Toast.LENGTH_SHORT).show();
        if (this.recording != null) {
            this.recording.release();
            this.recording = null;
        }
        sendBroadcast(new Intent("com.calrinia.ios.notificationcenter.applecontrol.service.action.stoprecording")
                .setPackage(getPackageName()));
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        settings = new PreferenceHelper(this);
        // Posting here as well makes the service foreground before the first onStartCommand
        // arrives.
        showNotification((String) null);
        this.projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService("media_projection");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // finishRecording runs first so the panel is reset and the file published before the
        // display and projection go away.
        finishRecording();
        // The display is detached from its surface and released before the projection behind it is
        // stopped.
        VirtualDisplay display = this.virtualDisplay;
        if (display != null) {
            display.setSurface(null);
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
        MediaProjection projection = this.mediaProjection;
        if (projection != null) {
            // The callback is unregistered first, so stopping the projection here is not reported
            // back through it.
            projection.unregisterCallback(this.projectionCallback);
            this.mediaProjection.stop();
            this.mediaProjection = null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        stopSelf();
    }
}
