package app.wallpaper

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.ui.BaseNoInternetDialogActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.ScreenRecordActivity

/**
 * The meaning of dialog depends on mode: modes 0 and 1 cast it to AlertDialog, and any other
 * mode casts it to Array<String>. A mismatch throws ClassCastException only when the button is
 * clicked.
 */
class PermissionDialogClickListener(
    private val activity: BaseNoInternetDialogActivity<*>,
    private val dialog: Any?,   // AlertDialog, or the permissions to request
    private val mode: Int       // 0, 1 = open app settings, else = request permissions
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // Open app settings
                val backgroundActivity = activity as BackgroundActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", backgroundActivity.packageName, null)
                // The settings screen's result returns to BackgroundActivity with request code
                // 123, and the dialog is dismissed once the screen has been started.
                backgroundActivity.startActivityForResult(intent, 123)
                (dialog as AlertDialog).dismiss()
            }
            1 -> {
                // Open settings with request code 99
                val backgroundActivity = activity as BackgroundActivity
                val dialog1 = dialog as AlertDialog
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", backgroundActivity.packageName, null)
                backgroundActivity.startActivityForResult(intent, 99)
                dialog1.dismiss()
            }
            else -> {
                // Request permissions
                val screenRecordActivity = activity as ScreenRecordActivity
                @Suppress("UNCHECKED_CAST")
                val permissions = (dialog as Array<String>)
                // Request code 2 tells ScreenRecordActivity's permission callback which request
                // answered. This branch leaves the dialog open.
                screenRecordActivity.requestPermissions(permissions, 2)
            }
        }
    }
}
