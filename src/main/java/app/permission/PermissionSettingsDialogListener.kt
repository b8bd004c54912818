/*
 * Handles the settings dialog on PermissionActivity. Both actions open this app's system details
 * page, mark isRequesting and dismiss the dialog, so the only difference is the request code: 123
 * for action 0 and 99 for any other.
 */
package app.permission

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionActivity

class PermissionSettingsDialogListener(
    private val activity: PermissionActivity,
    private val alertDialog: AlertDialog,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivityForResult(intent, 123)
                // isRequesting is set after startActivityForResult returns, which only queues the
                // launch, so the flag is already true when the activity pauses for the settings
                // page.
                activity.isRequesting = true
                alertDialog.dismiss()
            }

            else -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivityForResult(intent, 99)
                activity.isRequesting = true
                alertDialog.dismiss()
            }
        }
    }
}
