/*
 * Handles taps in the bitrate mode of VideoSettingsDialog: indices 0 to 2 forward the index to the
 * activity's selectVideoBitrate, dismiss the selector's dialog and refresh the dialog's icons,
 * while any other index only dismisses.
 */
package dialogs

import android.view.View
import app.screenrecord.settings.ScreenRecordSelector

class VideoBitrateClickListener(
    val dialog: VideoSettingsDialog,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when {
            index == 0 -> {
                // holder is typed Any, so a holder that is not a ScreenRecordSelector throws
                // ClassCastException here.
                val selector = dialog.holder as ScreenRecordSelector
                selector.activity.selectVideoBitrate(index)
                selector.dialog.dismiss()
                dialog.updateIcons()
            }
            index == 1 -> {
                val selector = dialog.holder as ScreenRecordSelector
                selector.activity.selectVideoBitrate(index)
                selector.dialog.dismiss()
                dialog.updateIcons()
            }
            index == 2 -> {
                val selector = dialog.holder as ScreenRecordSelector
                selector.activity.selectVideoBitrate(index)
                selector.dialog.dismiss()
                dialog.updateIcons()
            }
            else -> (dialog.holder as ScreenRecordSelector).dialog.dismiss()
        }
    }
}
