/*
 * Serves the record settings screen in two roles. As a switch listener it shows or hides the audio
 * settings block and saves the choice under audio_on_off. As a codec callback it picks default
 * encoders once the codec list arrives, with kind 1 handling the AVC video list and any other kind
 * the AAC audio list. In both cases the first codec after sortForMimeType becomes the encoder, its
 * name is saved to preferences, and its capabilities seed the settings that follow.
 */
package app.screenrecord.settings

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Range
import android.view.View
import androidx.core.content.edit
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import app.codec.CodecCallback
import app.codec.sortForMimeType
import toggle.SwitchToggleListener

class EncoderSetupListener(
    private val activity: RecordSettingActivity,
    private val kind: Int
) : SwitchToggleListener, CodecCallback {
    override fun onToggle(isChecked: Boolean) {
        if (isChecked) {
            activity.binding.audioSettings.visibility =
                View.VISIBLE
        } else {
            activity.binding.audioSettings.visibility =
                View.GONE
        }
        activity.preferenceHelper.getPreferences().edit {
            putBoolean("audio_on_off", isChecked)
        }
    }

    override fun onCodecsLoaded(codecs: Array<MediaCodecInfo>) {
        when (kind) {
            1 -> {
                codecs.sortForMimeType(MediaFormat.MIMETYPE_VIDEO_AVC)
                activity.availableEncoders = codecs
                activity.videoEncoder = codecs[0].name
                // If no encoder with that name is found, videoCapabilities keeps its earlier
                // value.
                activity.findEncoderByName(activity.videoEncoder)?.let {
                    activity.videoCapabilities =
                        it.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                            .videoCapabilities
                }
                activity.preferenceHelper.getPreferences().edit { putString("video_encoder", activity.videoEncoder) }
                // These calls run after the encoder name and capabilities are updated, re-applying
                // the saved resolution, bitrate and frame indices, each defaulting to index 0.
                activity.applyResolution(activity.preferenceHelper.getPreferences().getInt("index_video_res", 0))
                activity.selectVideoBitrate(activity.preferenceHelper.preferences.getInt("index_video_bitrate", 0))
                activity.selectVideoFrame(activity.preferenceHelper.preferences.getInt("index_video_frame", 0))
            }
            else -> {
                codecs.sortForMimeType(MediaFormat.MIMETYPE_AUDIO_AAC)
                activity.audioEncoder = codecs[0].name
                activity.preferenceHelper.getPreferences().edit { putString("audio_encoder", activity.audioEncoder) }
                val codecCapabilities = codecs[0].getCapabilitiesForType(MediaFormat.MIMETYPE_AUDIO_AAC)!!
                val bitrateRange: Range<Int> = codecCapabilities.getAudioCapabilities().getBitrateRange()
                // Prefers 128000 when the codec's bitrate range allows it; otherwise it stores
                // half the upper bound, so an upper bound of 96000 stores 48000.
                if (bitrateRange.contains(128000)) {
                    activity.preferenceHelper.getPreferences().edit { putInt("value_audio_bit_rate", 128000) }
                } else {
                    activity.preferenceHelper
                        .getPreferences().edit().putInt(
                            "value_audio_bit_rate",
                            bitrateRange.upper / 2
                        ).apply()
                }
                val sampleRates: IntArray =
                    codecCapabilities.getAudioCapabilities().getSupportedSampleRates()!!
                var rate44100 = 0
                // Keeps 44100 only if the codec lists it; otherwise the value stays 0, which
                // selects the fallback below.
                sampleRates.forEach {
                    if (it == 44100) rate44100 = it
                }
                if (rate44100 > 0) {
                    activity.preferenceHelper.getPreferences().edit { putInt("value_audio_rate", rate44100) }
                } else {
                    // The fallback takes the last listed sample rate.
                    activity.preferenceHelper.getPreferences().edit {
                        putInt(
                            "value_audio_rate", sampleRates[sampleRates.size - 1]
                        )
                    }
                }
            }
        }
    }
}
