/*
 * Opens the system overlay-permission settings for this app; no result comes back to the caller.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The system screens the permission steps send the user to. */
object PermissionManager {
    /** Opens the screen where the app may be allowed to appear on top of other apps. */
    fun openOverlayPermissionScreen(activity: Activity) {
        // The package URI opens the settings on this app's own entry rather than on a list of all
        // apps.
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }
}
