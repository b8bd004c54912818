/*
 * Writes the chosen audio bitrate row to the activity's shared preferences and nothing else.
 */
package app.screenrecord.settings

import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import dialogs.AudioBitrateDialog

/**
 * An audio bitrate row stores its index ("audio_bitrate", which the dialog and the summary read)
 * and the bitrate the summary shows for it, (index + 1) * 80000 ("value_audio_bit_rate", which
 * the recorder reads). The dialog stays open.
 */
class BitrateSelector(val activity: RecordSettingActivity, val dialog: AudioBitrateDialog) {
    /**
     * Index 0 stores 80000 and index 2 stores 240000; both keys go into one edit, and apply()
     * saves them asynchronously.
     */
    fun select(index: Int) {
        activity.preferenceHelper.preferences.edit()
            .putInt("audio_bitrate", index)
            .putInt("value_audio_bit_rate", (index + 1) * 80000)
            .apply()
    }
}
