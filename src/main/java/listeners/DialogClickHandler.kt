/*
 * Sends the user from a dialog button to this app's system details screen.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The restricted-settings dialog's button: opens the app's details screen, where the user allows
 * restricted settings before granting notification access.
 */
class DialogClickHandler(private val activity: Activity, @Suppress("unused") private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The package: URI limits the details screen to this app, and onClick does not dismiss the
        // dialog.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        )
    }
}
