/*
 * Static helpers for notification channels: create one at low importance, then strip sound,
 * vibration and badge. configure must run before the channel is registered, because an app cannot
 * change most channel settings afterwards.
 */
package base;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Notification channels of the services; each service passes its own channel id. */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** A silent channel: no sound, no vibration, no badge. */
    public static void configure(NotificationChannel channel) {
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.setShowBadge(false);
    }
}
