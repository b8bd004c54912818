/*
 * Static helpers for device features. Two of them read whether the user granted notification
 * access and Do Not Disturb access. Two measure the display and compare full and usable sizes. Two
 * send the user to a screen that grants something, adding FLAG_ACTIVITY_NEW_TASK so a service or
 * application context can call them.
 */
package device;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.calrinia.ios.notificationcenter.applecontrol.ui.RequestPermissionActivity;

/** What the device lets the app do, and the system screens that grant it. */
public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /** Whether the user gave the app notification access (the media controls need it). */
    public static boolean isNotificationListenerEnabled(Context context) {
        // Compares package names, so any enabled listener of this app counts, whatever its class.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Whether the app may change Do Not Disturb and the ringer mode. */
    public static boolean isNotificationPolicyAccessGranted(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the live grant state on every call; nothing is cached here.
        return manager.isNotificationPolicyAccessGranted();
    }

    /** Asks for the camera permission that the torch slot, the only caller, needs. */
    public static void requestCameraPermission(Context context) {
        context.startActivity(new Intent(context, RequestPermissionActivity.class)
                .putExtra("permission_extra", Manifest.permission.CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The full size of the default display, system bars included. */
    public static DisplayMetrics measureDisplay(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the whole panel, while getMetrics, used below, leaves out system
        // decor.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** True when system bars take part of the display, as a navigation bar does. */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        DisplayMetrics usable = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(usable);
        DisplayMetrics real = measureDisplay(windowManager);
        // Example: a real size of 1080x2340 against a usable 1080x2214 gives true; when both sizes
        // match in each axis, the result is false.
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }

    /** Opens the screen that lets the app modify system settings. */
    public static void openWriteSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
