/*
 * Refreshes one summary line on the record settings screen when a dialog closes, reading the
 * choice that dialog saved to preferences. The kind given at construction picks the row: 0 for
 * audio bitrate, 1 for sample rate, and any other value for channel. Bitrate and sample rate are
 * stored as an index that maps to a fixed text value, while the channel index selects an entry of
 * the audio_channel_name string array.
 */
package app.screenrecord.settings

import android.content.DialogInterface
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity

class AudioSummaryListener(
    private val activity: RecordSettingActivity,
    private val kind: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            0 -> {
                // A missing key reads as 0, so the bitrate row falls back to "80000"; stored
                // indices outside 0 to 5 leave the text as it was.
                when (activity.preferenceHelper.getPreferences().getInt("audio_bitrate", 0)) {
                    0 ->
                        activity.binding.audioBitrate.setTextDes("80000")
                    1 ->
                        activity.binding.audioBitrate.setTextDes("160000")
                    2 ->
                        activity.binding.audioBitrate.setTextDes("240000")
                    3 ->
                        activity.binding.audioBitrate.setTextDes("320000")
                    4 ->
                        activity.binding.audioBitrate.setTextDes("400000")
                    5 ->
                        activity.binding.audioBitrate.setTextDes("480000")
                }
            }
            1 -> {
                //audio_sample_rate
                when (
                    activity.preferenceHelper.getPreferences().getInt("audio_sample_rate", 0)
                ) {
                    0 ->
                        activity.binding.audioSampleRate.setTextDes("8000")
                    1 ->
                        activity.binding.audioSampleRate.setTextDes("16000")
                    2 ->
                        activity.binding.audioSampleRate.setTextDes("24000")
                    3 ->
                        activity.binding.audioSampleRate.setTextDes("32000")
                    4 ->
                        activity.binding.audioSampleRate.setTextDes("48000")
                }
            }
            else -> {
                //audio_channel
                val channelItem = activity.binding.audioChannel
                // The stored index picks the array entry directly, so a saved 1 shows the second
                // name in audio_channel_name.
                val channelName: String =
                    activity.resources.getStringArray(R.array.audio_channel_name)
                        .get(
                            activity.preferenceHelper.getPreferences().getInt("audio_channel", 0)
                        )
                        .toString()
                channelItem.setTextDes(channelName)
            }
        }
    }
}
