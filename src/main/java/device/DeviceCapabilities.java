package device;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** What the device lets the app do, and the system screens that grant it. */
public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    /** Whether the user gave the app notification access (the media controls need it). */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Whether the control center is ready to run: notification access, which it needs, is on. */
    public static boolean isEnabled(Context context) {
        return isNotificationListenerEnabled(context);
    }

    /** Whether the app may change Do Not Disturb and the ringer mode. */
    public static boolean hasPermissions(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.isNotificationPolicyAccessGranted();
    }

    /** Opens the screen that grants Do Not Disturb access. */
    public static void requestPermissions(Context context) {
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the screen that lets the app modify system settings. */
    public static void openWriteSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
