/*
 * Stores the tapped sample-rate row as an index and as the matching rate in Hz, written in one
 * edit.
 */
package recordsetting

import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import dialogs.AudioSampleRateDialog
import settings.SampleRatePressHandler

/**
 * A sample-rate row stores its index ("audio_sample_rate", which the dialog and the summary read)
 * and the rate in Hz ("value_audio_rate", which the recorder reads).
 */
class SampleRateSelector(
    val activity: RecordSettingActivity,
    override val dialog: AudioSampleRateDialog
) : SampleRatePressHandler {
    override fun onSampleRateSelected(index: Int) {
        // Both keys are put in one editor and applied together; index 4, for example, stores 4 and
        // 48000.
        activity.preferenceHelper.preferences.edit()
            .putInt("audio_sample_rate", index)
            .putInt("value_audio_rate", SAMPLE_RATES[index])
            .apply()
    }

    companion object {
        /** The rates the rows and the summary show, in row order. */
        val SAMPLE_RATES = intArrayOf(8000, 16000, 24000, 32000, 48000)
    }
}
