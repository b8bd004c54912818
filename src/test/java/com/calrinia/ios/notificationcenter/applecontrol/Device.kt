/*
 * Shared helper that shapes the shadowed device for the other tests: permission grants and app
 * ops, the network state, and the main looper clock. Tests call online() before building a screen
 * and idle() after each action so that posted work runs.
 */
package com.calrinia.ios.notificationcenter.applecontrol

import android.Manifest.permission
import android.app.AppOpsManager
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** The device the tests set up: what the user granted, the network, and time passing. */
object Device {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Every grant the control center asks for: phone, notifications, media, overlay, notification access. */
    fun grantAll() {
        shadowOf(app).grantPermissions(permission.READ_PHONE_STATE, permission.POST_NOTIFICATIONS, permission.READ_MEDIA_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        // FloatingViewTest writes this same key as an empty string to take the access away again.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/x.Listener")
    }

    fun denyWriteSettings() {
        // The mode is errored rather than ignored, so a mode check sees a hard denial for this uid
        // and package.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
    }

    /** The active network reaches the internet (Robolectric's default network has no capabilities). */
    fun online() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to whichever network is active, so later code asking about
        // the active network sees internet.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * With the default of 0 it runs only what is already due. A positive value also advances the
     * clock, which fires delayed posts such as the guide's timed page turn.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
