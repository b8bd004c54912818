/*
 * Handles taps in the frame-rate mode of VideoSettingsDialog: indices 0 to 2 forward the index to
 * the activity's selectVideoFrame, dismiss the selector's dialog and then redraw the icons from
 * "index_video_frame"; any other index only dismisses.
 */
package dialogs

import android.view.View
import app.screenrecord.settings.ScreenRecordSelector

class VideoFrameClickListener(
    val dialog: VideoSettingsDialog,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when {
            index == 0 -> {
                val selector = dialog.holder as ScreenRecordSelector
                selector.activity.selectVideoFrame(index)
                selector.dialog.dismiss()
                // updateIcons re-reads the preference, so the icons move only if selectVideoFrame
                // has stored the new index by now.
                dialog.updateIcons()
            }
            index == 1 -> {
                val selector = dialog.holder as ScreenRecordSelector
                selector.activity.selectVideoFrame(index)
                selector.dialog.dismiss()
                dialog.updateIcons()
            }
            index == 2 -> {
                val selector = dialog.holder as ScreenRecordSelector
                selector.activity.selectVideoFrame(index)
                selector.dialog.dismiss()
                dialog.updateIcons()
            }
            else -> {
                (dialog.holder as ScreenRecordSelector).dialog.dismiss()
            }
        }
    }
}
