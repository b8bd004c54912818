/*
 * Wraps one panel control around platform services. The constructor fixes the kind and picks the
 * service that kind works on. Each public method then reads or writes a system setting, the audio
 * manager or the package manager directly, and no fields change after construction, so calls may
 * come in any order. Writers catch SecurityException and print it, leaving the setting as it was.
 * launchApp instead throws when nothing can be launched.
 */
package app.toggle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * One control of the panel, chosen by kind: 2 screen (brightness, timeout), 3 volume, 4 Wi-Fi,
 * 5 app launcher, 6 ringer. context is the Context; source is what the kind works on: the
 * AudioManager for 3 and 6, the WifiManager for 4, the Context otherwise.
 */
public final class PanelControl {
    public final int kind;
    /**
     * Typed Object, so context() casts it back to Context at each use.
     */
    public final Object context;
    public final Object source;
    /** Screen-off timeouts in ms offered by the six options of the panel. */
    public final int[] screenTimeouts = {15000, 30000, 60000, 120000, 300000, 600000};

    public PanelControl(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        if (kind == 3 || kind == 6) {
            source = context.getSystemService(Context.AUDIO_SERVICE);
        } else if (kind == 4) {
            // The Wi-Fi manager is fetched from the application context, which outlives an
            // activity or service context passed in.
            source = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } else {
            source = context;
        }
    }

    private Context context() {
        return (Context) context;
    }

    /**
     * Looked up on every call rather than taken from source, so the volume and ringer methods work
     * whatever the kind.
     */
    private AudioManager audio() {
        return (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Starts the package's launcher activity; throws ActivityNotFoundException when it has none. */
    public final void launchApp(String packageName) {
        // getLaunchIntentForPackage returns null for a package that is not installed or has no
        // launcher activity.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new ActivityNotFoundException(packageName);
        }
        // Needed because the context may be a service or application context, and those cannot
        // start an activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    public final void setScreenTimeout(int index) {
        try {
            // Index 2 writes 60000. An index outside 0..5 throws ArrayIndexOutOfBoundsException,
            // which this catch does not cover. Without permission to write system settings, the
            // SecurityException is only printed.
            Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenTimeouts[index]);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public final boolean isAutoBrightness() {
        // A missing setting defaults to 0, which is manual mode, so it reads as not automatic.
        return Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** Writes screen_brightness, clamped to 0..255. */
    public final void setBrightness(int value) {
        try {
            // For example, 300 is written as 255 and -5 as 0. The value is written whether or not
            // automatic mode is on.
            Settings.System.putInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Math.max(0, Math.min(255, value)));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Sets a stream's volume index, clamped to the stream's maximum, without showing the system UI. */
    public final void setStreamVolume(int stream, int value) {
        try {
            // The upper bound comes from getMaxVolume each time, so 20 on a stream whose maximum
            // is 15 sets 15.
            audio().setStreamVolume(stream, Math.max(0, Math.min(getMaxVolume(stream), value)), 0);
        } catch (SecurityException e) {
            // Changing the ring stream in Do Not Disturb needs notification policy access.
            e.printStackTrace();
        }
    }

    public final void setMusicVolume(int value) {
        setStreamVolume(AudioManager.STREAM_MUSIC, value);
    }

    public final int getMaxVolume(int stream) {
        return audio().getStreamMaxVolume(stream);
    }

    public final boolean isSilent() {
        // Vibrate counts as silent too, since only normal mode gives false.
        return audio().getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    /** Normal becomes silent and silent or vibrate becomes normal. */
    public final void toggleRingerMode() {
        try {
            // A SecurityException here leaves the ringer mode unchanged and is only printed.
            audio().setRingerMode(isSilent() ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
