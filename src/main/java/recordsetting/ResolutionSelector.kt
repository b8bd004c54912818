/*
 * Passes the index of the tapped resolution row unchanged to the settings screen, which does the
 * checking and saving.
 */
package recordsetting

import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import dialogs.VideoResolutionDialog
import settings.VideoResolutionPressHandler

/** A resolution row applies that resolution on the settings screen (checked against the encoder, then saved). */
class ResolutionSelector(
    val activity: RecordSettingActivity,
    override val dialog: VideoResolutionDialog
) : VideoResolutionPressHandler {
    override fun onResolutionSelected(index: Int) {
        activity.applyResolution(index)
    }
}
