/*
 * Screen-recording settings screen: it builds its view binding by hand, restores saved video and
 * audio choices from preferences into the summary items, and opens a picker dialog when an item is
 * tapped. onCreate loads the resolution, bitrate and frame-rate option arrays and looks up the
 * saved AVC encoder's video capabilities. It then replays the saved indices through
 * applyResolution, selectVideoBitrate and selectVideoFrame, which check each choice against those
 * capabilities before storing the value and its index in preferences. The audio switch is tied to
 * the RECORD_AUDIO permission: the foreground service is sent a stop action before the request and
 * a start action once the result arrives. A native ad is placed in frNativeAds when consent and
 * the setting allow it.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord

import app.common.AppUtils
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.wallpaper.BaseActivity
import app.controlcenter.AsyncWorker
import app.common.CloseClickListener
import com.bumptech.glide.LibraryHelpers
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.customview.RecordSettingItem
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper
import com.suke.widget.SwitchButton
import app.binding.RecordSettingBinding
import dialogs.AudioBitrateDialog
import dialogs.AudioChannelDialog
import dialogs.AudioSampleRateDialog
import dialogs.VideoResolutionDialog
import dialogs.VideoSettingsDialog
import common.DialogUtils
import app.deferred.DispatchLambda
import app.codec.CodecQuery
import app.guide.NativeAdCallback
import androidx.core.content.ContextCompat
import androidx.core.app.ActivityCompat
import prefs.PreferenceHelper
import app.screenrecord.settings.AudioChannelSelector
import app.screenrecord.settings.AudioSummaryListener
import app.screenrecord.settings.BitrateSelector
import app.screenrecord.settings.EncoderSetupListener
import recordsetting.ResolutionSelector
import recordsetting.SampleRateSelector
import app.screenrecord.settings.ScreenRecordSelector

/**
 * Implements View.OnClickListener itself, so every settings item registered in onCreate is routed
 * through the single onClick switch on view id.
 */
class RecordSettingActivity : BaseActivity<RecordSettingBinding>(12), View.OnClickListener {
    /**
     * Created at the start of onCreate. Every preference read and write below goes through it, so
     * none of the selection methods must run before onCreate.
     */
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Set only when the saved video encoder is found. selectVideoBitrate skips just its range
     * check when this is uninitialized, while selectVideoFrame and applyResolution skip their
     * whole update.
     */
    lateinit var videoCapabilities: MediaCodecInfo.VideoCapabilities
    /**
     * Current choices, first seeded from element 0 of each option array in onCreate and then
     * replaced by the saved index.
     */
    private var selectedBitrate = 0
    private var selectedFrameRate = 0
    /**
     * Option tables loaded from resources in onCreate. A saved index is used directly as a
     * position in them, so an index beyond their length throws.
     */
    private var bitrateValues = intArrayOf()
    private var frameRateValues = intArrayOf()
    private var resolutionValues = arrayOf<String>()
    var audioEncoder = ""
    /**
     * Cache of AVC encoders filled on the first findEncoderByName call. While it is empty, the
     * query runs again on each call.
     */
    var availableEncoders: Array<MediaCodecInfo> = emptyArray()
    /**
     * Read from the video_encoder preference in onCreate. While it is empty, the three selection
     * methods do nothing.
     */
    var videoEncoder = ""
    /**
     * applyResolution validates against selectedFrameRate and selectVideoFrame validates against
     * this, so each check depends on the other's current value.
     */
    private var selectedResolution = ""
    /**
     * The back button listener is attached before the consent check, so it is set even when ads
     * cannot be requested. In that case the ad container is left untouched.
     */
    override fun setupAdViews() {
        binding.backButton.setOnClickListener(
            CloseClickListener(
                this,
                9
            )
        )
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            // A cached primary native ad is shown at once; otherwise a load is started with the
            // native_setting ad unit string.
            if (AppUtils.nativeSettingEnabled) {
                val nativeAd = AppUtils.nativeAdPrimary
                if (nativeAd != null) {
                    showNativeAd(nativeAd)
                } else {
                    AdsManager.getInstance().loadNativeAd(
                        this, getString(R.string.native_setting), NativeAdCallback(this, 9)
                    )
                }
            } else {
                // With the setting off, the container is cleared and collapsed so it takes no
                // space.
                binding.frNativeAds.removeAllViews()
                binding.frNativeAds.visibility = View.GONE
            }
        }
    }

    override fun onStopActivity() {
    }

    /**
     * Binds the inflated layout by looking up each required child in turn. missingId is updated
     * before every lookup, so when a lookup returns null and the run block is left, it holds the
     * id that failed.
     */
    override fun createBinding(layoutInflater: LayoutInflater): RecordSettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_record_setting, null, false)
        var missingId = R.id.audioLayout
        // Every required child must be present; the first missing one is reported below
        run {
            val audioLayout = LibraryHelpers.findChildViewById(missingId, view) as LinearLayout? ?: return@run
            missingId = R.id.tvAudioChannel
            val audioChannelItem = LibraryHelpers.findChildViewById(missingId, view) as RecordSettingItem? ?: return@run
            missingId = R.id.tvRecordAudio
            val recordAudioLayout = LibraryHelpers.findChildViewById(missingId, view) as FrameLayout? ?: return@run
            missingId = R.id.btnBack
            val backButton = LibraryHelpers.findChildViewById(missingId, view) as ImageButton? ?: return@run
            missingId = R.id.tvCodeVideo
            val videoBitrateItem = LibraryHelpers.findChildViewById(missingId, view) as RecordSettingItem? ?: return@run
            missingId = R.id.tvAudioBitrate
            val audioBitrateItem = LibraryHelpers.findChildViewById(missingId, view) as RecordSettingItem? ?: return@run
            missingId = R.id.tvCodeAudio
            val frameRateItem = LibraryHelpers.findChildViewById(missingId, view) as RecordSettingItem? ?: return@run
            missingId = R.id.tvResolution
            val resolutionItem = LibraryHelpers.findChildViewById(missingId, view) as RecordSettingItem? ?: return@run
            missingId = R.id.tvAudioSampleRater
            val sampleRateItem = LibraryHelpers.findChildViewById(missingId, view) as RecordSettingItem? ?: return@run
            missingId = R.id.frNativeAds
            val frNativeAds = LibraryHelpers.findChildViewById(missingId, view) as FrameLayout? ?: return@run
            missingId = R.id.rlAudio
            // rlAudio, toolbar and tvTitle are only checked for presence and are not passed to the
            // binding.
            LibraryHelpers.findChildViewById(missingId, view) as RelativeLayout? ?: return@run
            missingId = R.id.swAudio
            val swAudio = LibraryHelpers.findChildViewById(missingId, view) as SwitchButton? ?: return@run
            missingId = R.id.toolbar
            LibraryHelpers.findChildViewById(missingId, view) as RelativeLayout? ?: return@run
            missingId = R.id.tvTitle
            LibraryHelpers.findChildViewById(missingId, view) as TextView? ?: return@run
            // This return leaves createBinding itself, not just the run block, so the throw below
            // is reached only after a failed lookup.
            return RecordSettingBinding(
                view as ConstraintLayout, audioLayout, audioChannelItem, recordAudioLayout,
                backButton, videoBitrateItem, audioBitrateItem, frameRateItem, resolutionItem,
                sampleRateItem, frNativeAds, swAudio
            )
        }
        // getResourceName gives a name in package:id/entry form, e.g. ending in id/swAudio if that
        // child was missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Returns the cached AVC encoder whose name equals encoderName, or null for a null name or no
     * match. A null name returns before the encoder list is queried.
     */
    fun findEncoderByName(encoderName: String?): MediaCodecInfo? {
        var mediaCodecInfo: MediaCodecInfo? = null
        if (encoderName == null) {
            return null
        }
        // Fills the cache lazily. If the query yields no encoders, the cache stays empty and is
        // queried again next time.
        if (availableEncoders.size == 0) {
            availableEncoders = CodecQuery.findEncodersByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        }
        var i=0
        while (i < availableEncoders.size) {
            mediaCodecInfo = availableEncoders[i]
            if (mediaCodecInfo!!.name == encoderName) {
                return mediaCodecInfo
            }
            i++
        }
        return null
    }

    /**
     * Takes the bitrate at index and shows a toast when the encoder's bitrate range excludes it.
     * The toast does not stop the value, its label or its index from being stored.
     */
    fun selectVideoBitrate(index: Int) {
        if (videoEncoder.isNotEmpty()) {
            val bitrate = bitrateValues[index]
            if (::videoCapabilities.isInitialized) {
                if (!videoCapabilities.bitrateRange.contains(bitrate)) {
                    Toast.makeText(this, "Unsupported bitrate $bitrate", Toast.LENGTH_SHORT).show()
                }
            }
            selectedBitrate = bitrate
            // The label array is read at the same position, so video_bit_name and video_bit_value
            // must have matching order and length.
            val label = resources.getStringArray(
                R.array.video_bit_name
            )[index]
            binding.videoBitrateItem
                .setTextDes(label)
            // Both the value and its index are saved; onCreate restores from the index, not the
            // value.
            preferenceHelper.getPreferences().edit()
                .putInt("value_video_bitrate", selectedBitrate).apply()
            preferenceHelper.getPreferences().edit().putInt("index_video_bitrate", index)
                .apply()
        }
    }

    /**
     * Checks the frame rate at index against the current selectedResolution, so applyResolution
     * must set that first. Nothing is saved if the size or the size-and-rate pair is unsupported,
     * or if videoCapabilities is not initialized.
     */
    fun selectVideoFrame(index: Int) {
        if (videoEncoder.isNotEmpty()) {
            val frameRate = frameRateValues[index]
            // A resolution like 1280x720 splits into [1280, 720]. A trailing x gives a trailing
            // empty part that dropLastWhile removes, so 1280x720x still yields two parts.
            val split: List<String?> =
                selectedResolution.split("x".toRegex())
                    .dropLastWhile { it.isEmpty() }
            if (split.size == 2) {
                // toInt throws NumberFormatException on a non-numeric part.
                val width = split[0]!!.toInt()
                val height = split[1]!!.toInt()
                if (::videoCapabilities.isInitialized) {
                    if (!videoCapabilities.isSizeSupported(
                            width,
                            height
                        )
                    ) {
                        Toast.makeText(
                            this,
                            "Unsupported size: " + width + "x" + height,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    if (!videoCapabilities.areSizeAndRateSupported(
                            width,
                            height,
                            frameRate.toDouble()
                        )
                    ) {
                        Toast.makeText(
                            this, "Unsupported size " + width + "x" + height
                                    + " with frame rate " + frameRate, Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    selectedFrameRate = frameRate
                    // The label is the number followed by a space, e.g. 30 becomes "30 ".
                    val label = frameRate.toString() + " "
                    binding.frameRateItem
                        .setTextDes(label)
                    preferenceHelper.getPreferences().edit()
                        .putInt("value_video_frame", selectedFrameRate).apply()
                    preferenceHelper.getPreferences().edit()
                        .putInt("index_video_frame", index).apply()
                }
                return
            }
            // A resolution that does not split into exactly two parts, such as 1280 alone, ends
            // here with an exception.
            throw IllegalArgumentException()
        }
    }

    /**
     * Validates the resolution at index against the encoder, using the frame rate selected at call
     * time for the combined check. Only then does it store the resolution, show its
     * video_resolution_name label and save the value and index.
     */
    fun applyResolution(index: Int) {
        if (videoEncoder.isNotEmpty()) {
            val resolution = resolutionValues[index]
            val split: List<String?> =
                resolution.split("x".toRegex()).dropLastWhile { it.isEmpty() }
            if (split.size == 2) {
                val width = split[0]!!.toInt()
                val height = split[1]!!.toInt()
                if (::videoCapabilities.isInitialized) {
                    Log.d("ntt", "onResolutionVideoSelected: $videoCapabilities")
                    if (!videoCapabilities.isSizeSupported(
                            width,
                            height
                        )
                    ) {
                        Toast.makeText(
                            this,
                            "Unsupported size: " + width + "x" + height,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // In onCreate this runs before selectVideoFrame, so the rate checked here is
                    // frameRateValues[0], not the saved frame rate.
                    if (!videoCapabilities.areSizeAndRateSupported(
                            width,
                            height,
                            selectedFrameRate.toDouble()
                        )
                    ) {
                        Toast.makeText(
                            this, "Unsupported size " + width + "x" + height
                                    + " with frame rate " + selectedFrameRate, Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    selectedResolution = resolution
                    val label = resources.getStringArray(
                        R.array.video_resolution_name
                    )[index]
                    binding.resolutionItem
                        .setTextDes(label)
                    preferenceHelper.getPreferences().edit()
                        .putString("value_video_res", selectedResolution).apply()
                    preferenceHelper.getPreferences().edit()
                        .putInt("index_video_res", index).apply()
                }
                return
            }
            throw IllegalArgumentException()
        }
    }

    override fun onBackPressed() {
        val message = getString(R.string.str_exit)
        // The exit dialog is told to include an ad only when the full native flag and
        // AppUtils.nativeExitEnabled are both true.
        val ad = if (AdsManager.getInstance().isNativeFullEnabled()) AppUtils.nativeExitEnabled
        else false
        DialogUtils.showExitDialog(
            this, message, ad, DispatchLambda(this, 12)
        )
    }

    /**
     * Each branch builds a fresh dialog on every tap, wires in a selector object built from this
     * activity and that dialog, and shows it. Only the three audio dialogs also get an
     * AudioSummaryListener on dismiss.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvAudioBitrate -> {
                val audioBitrateDialog = AudioBitrateDialog(this, preferenceHelper)
                audioBitrateDialog.callback = BitrateSelector(this, audioBitrateDialog)
                audioBitrateDialog.show()
                audioBitrateDialog.setOnDismissListener(AudioSummaryListener(this, 0))
            }

            // tvCodeVideo is the view bound as videoBitrateItem and opens VideoSettingsDialog with
            // 0. tvCodeAudio below, bound as frameRateItem, opens it with 1.
            R.id.tvCodeVideo -> {
                val videoSettingsDialog =
                    VideoSettingsDialog(this, preferenceHelper, 0)
                videoSettingsDialog.holder = ScreenRecordSelector(this, videoSettingsDialog)
                videoSettingsDialog.show()
            }

            R.id.tvAudioChannel -> {
                val audioChannelDialog = AudioChannelDialog(this, preferenceHelper)
                audioChannelDialog.holder = AudioChannelSelector(this, audioChannelDialog)
                audioChannelDialog.show()
                audioChannelDialog.setOnDismissListener(AudioSummaryListener(this, 2))
            }

            R.id.tvAudioSampleRater -> {
                val audioSampleRateDialog =
                    AudioSampleRateDialog(this, preferenceHelper)
                audioSampleRateDialog.pressListener =
                    SampleRateSelector(this, audioSampleRateDialog)
                audioSampleRateDialog.show()
                audioSampleRateDialog.setOnDismissListener(AudioSummaryListener(this, 1))
            }

            R.id.tvResolution -> {
                val videoResolutionDialog = VideoResolutionDialog(
                    this, preferenceHelper
                )
                videoResolutionDialog.pressListener =
                    ResolutionSelector(this, videoResolutionDialog)
                videoResolutionDialog.show()
            }

            R.id.tvCodeAudio -> {
                val frameRateDialog = VideoSettingsDialog(this, preferenceHelper, 1)
                frameRateDialog.holder = ScreenRecordSelector(this, frameRateDialog)
                frameRateDialog.show()
            }

            // With the microphone granted, a tap only flips the switch.
            R.id.tvRecordAudio -> if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                binding.swAudio
                    .isChecked = !binding.swAudio
                    .isChecked
            } else {
                // Without the permission, the service is sent the stop-foreground action first,
                // and the request goes out with code 1001, which onRequestPermissionsResult
                // matches.
                val intent = Intent(this, ControlCenterService::class.java)
                intent.action = "com.control.iso.action.stopforeground"
                startService(intent)
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.RECORD_AUDIO),
                    1001
                )
            }
        }
    }

    /**
     * Order matters here: preferenceHelper must exist before setupAdViews and any preference read,
     * the option arrays before the defaults, and the encoder capabilities before the three
     * selection calls that use them.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        preferenceHelper = PreferenceHelper(this)
        setupAdViews()
        resolutionValues = resources.getStringArray(R.array.video_resolution_value)
        bitrateValues = resources.getIntArray(R.array.video_bit_value)
        frameRateValues = resources.getIntArray(R.array.video_frame_value)
        // Defaults come from element 0, so all three option arrays must be non-empty.
        selectedResolution = resolutionValues[0]
        selectedBitrate = bitrateValues[0]
        selectedFrameRate = frameRateValues[0]
        // The saved audio_channel index selects the name directly; a stored index past the array
        // end throws.
        binding.audioChannelItem.setTextDes(
            resources.getStringArray(R.array.audio_channel_name)[preferenceHelper.getPreferences()
                .getInt("audio_channel", 0)]
        )
        // Maps the saved audio bitrate index 0 to 5 to its summary text; any other index leaves
        // the item's text unchanged.
        when (preferenceHelper.getPreferences().getInt("audio_bitrate", 0)) {
            0 -> binding.audioBitrateItem
                .setTextDes("80000")

            1 -> binding.audioBitrateItem
                .setTextDes("160000")

            2 -> binding.audioBitrateItem
                .setTextDes("240000")

            3 -> binding.audioBitrateItem
                .setTextDes("320000")

            4 -> binding.audioBitrateItem
                .setTextDes("400000")

            5 -> binding.audioBitrateItem
                .setTextDes("480000")
        }
        // Same mapping for the sample rate index 0 to 4; other indices leave the text unchanged.
        when (preferenceHelper.getPreferences().getInt("audio_sample_rate", 0)) {
            0 -> binding.sampleRateItem
                .setTextDes("8000")

            1 -> binding.sampleRateItem
                .setTextDes("16000")

            2 -> binding.sampleRateItem
                .setTextDes("24000")

            3 -> binding.sampleRateItem
                .setTextDes("32000")

            4 -> binding.sampleRateItem
                .setTextDes("48000")
        }
        binding.swAudio
            .setChecked(preferenceHelper.isAudioEnabled())
        // The audio detail block is shown here only when the audio preference is enabled.
        if (preferenceHelper.isAudioEnabled()) {
            binding.audioLayout
                .visibility = View.VISIBLE
        } else {
            binding.audioLayout
                .visibility = View.GONE
        }
        videoEncoder = preferenceHelper.getPreferences()
            .getString("video_encoder", "").toString()
        // The setup flag is written before the background work starts, so later launches skip this
        // block unless the encoder name is still missing. Two workers run, one for AVC and one for
        // AAC.
        if (!preferenceHelper.getPreferences()
                .getBoolean("setup_screen_record", false) || videoEncoder.isEmpty()
        ) {
            preferenceHelper.getPreferences().edit().putBoolean("setup_screen_record", true).apply()
            val setupListener = EncoderSetupListener(this, 1)
            AsyncWorker(setupListener).execute(*arrayOf(MediaFormat.MIMETYPE_VIDEO_AVC))
            AsyncWorker(
                EncoderSetupListener(
                    this,
                    2
                )
            ).execute(*arrayOf(MediaFormat.MIMETYPE_AUDIO_AAC))
        }
        // The encoder name was read before those workers started, so this lookup uses the stored
        // value. On a first run, the selection calls below skip their work because videoEncoder is
        // empty.
        val encoder = findEncoderByName(videoEncoder)
        if (encoder != null) {
            videoCapabilities = encoder.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                .videoCapabilities
        }
        // Resolution is applied first because selectVideoFrame checks against selectedResolution.
        // Each call replays a saved index, which defaults to 0.
        applyResolution(preferenceHelper.getPreferences().getInt("index_video_res", 0))
        selectVideoBitrate(preferenceHelper.getPreferences().getInt("index_video_bitrate", 0))
        selectVideoFrame(preferenceHelper.getPreferences().getInt("index_video_frame", 0))
        // All seven items send taps to onClick; the switch instead reports check changes to an
        // EncoderSetupListener.
        binding.resolutionItem.setOnClickListener(
            this
        )
        binding.audioBitrateItem.setOnClickListener(
            this
        )
        binding.frameRateItem.setOnClickListener(
            this
        )
        binding.recordAudioLayout.setOnClickListener(
            this
        )
        binding.audioChannelItem.setOnClickListener(
            this
        )
        binding.sampleRateItem.setOnClickListener(
            this
        )
        binding.videoBitrateItem.setOnClickListener(
            this
        )
        binding.swAudio
            .setOnCheckedChangeListener(EncoderSetupListener(this, 0))
    }

    override fun onDestroyActivity() {
    }

    /**
     * For request 1001, the start-foreground action is sent whatever the outcome, and the switch
     * reflects the grant. An empty result, as after a cancelled request, leaves it unchecked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            val intent = Intent(
                this,
                ControlCenterService::class.java
            )
            intent.action = "com.control.iso.action.startforeground"
            startService(intent)
            binding.swAudio
                .isChecked = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Picks the larger or smaller ad layout by the full native flag. The cast requires the chosen
     * layout's root to be a NativeAdView, or it throws ClassCastException.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        val adLayout =
                if (AdsManager.getInstance().isNativeFullEnabled()) {
                     LayoutInflater.from(this)
                        .inflate(
                            R.layout.layout_native_mutil_size_new, null
                        )
                }
                else {
                    LayoutInflater.from(this)
                        .inflate(
                            R.layout.layout_native_small_new,
                            null
                        )
                }
        val adView = adLayout as NativeAdView
        // Clearing first keeps at most one ad view in the container when this runs again.
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(adLayout)
        AdsManager.getInstance()
            .populateNativeAdView(nativeAd, adView)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
