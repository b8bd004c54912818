/*
 * Click handler for the dialog's confirm button. It is built with the item and list position to
 * add, and passes both straight to CustomizationActivity.activateItem.
 */
package customization.list

import android.content.Intent
import android.view.View
import app.model.ActionItem
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import dialogs.CustomizationDialog

/**
 * OK of the dialog shown before the screen-recording control is first added: the dialog closes,
 * the control joins the panel, and the recording settings open so the encoder setup runs.
 */
class ActivateDialogListener(
    private val activity: CustomizationActivity,
    private val item: ActionItem,
    private val position: Int,
    private val dialog: CustomizationDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        // The item is added before the settings screen opens, so returning from that screen finds
        // the control already in the panel.
        activity.activateItem(item, position)
        activity.startActivity(Intent(activity, RecordSettingActivity::class.java))
    }
}
