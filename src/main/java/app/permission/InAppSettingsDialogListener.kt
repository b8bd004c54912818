/*
 * Handles a button on the settings alert shown by PermissionInAppActivity. Both branches open this
 * app's system details page for the activity's package and then dismiss the dialog. They differ
 * only in the request code and in whether deniedDialogShown is set.
 */
package app.permission

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionInAppActivity

class InAppSettingsDialogListener(
    private val activity: PermissionInAppActivity,
    private val alertDialog: AlertDialog,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> { // Open app settings

                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivityForResult(intent, 123)
                alertDialog.dismiss()
            }

            else -> { // Open app settings and set the denied flag

                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                // Only this branch sets deniedDialogShown. The two request codes let the
                // activity's result callback tell which branch launched the settings page.
                activity.startActivityForResult(intent, 99)
                activity.deniedDialogShown = true
                alertDialog.dismiss()
            }
        }
    }
}
