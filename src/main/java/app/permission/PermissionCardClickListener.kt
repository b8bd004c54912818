/*
 * Handles the cards on ActiveControlCenterActivity: action 0 opens the notification listener
 * settings, action 1 asks for READ_PHONE_STATE through the activity's permissionLauncher, and any
 * other value goes back.
 */
package app.permission

import android.content.Intent
import android.view.View
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.ActiveControlCenterActivity

class PermissionCardClickListener(
    private val activity: ActiveControlCenterActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            0 -> { // Notification access

                activity.startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
                // The container is hidden right after the launch, before the user returns with any
                // result.
                activity.binding.container.visibility = android.view.View.GONE

            }

            1 -> { // Phone state (READ_PHONE_STATE) request
                activity.permissionLauncher.launch(android.Manifest.permission.READ_PHONE_STATE)
                activity.binding.container.visibility = android.view.View.GONE
            }

            else -> { // Go back
                activity.onBackPressed()
            }
        }
    }
}
