/*
 * Robolectric tests for the screen-record settings screen. Before each test,
 * `openWithAnAvcAndAnAacEncoder` registers one AVC encoder and one AAC encoder in
 * ShadowMediaCodecList, opens the screen and waits until value_audio_rate has been stored. That
 * key only appears once the first opening has written its defaults. A test clicks a setting item,
 * which opens a dialog; `dialogRow` clicks a row in the latest dialog and idles the looper; and
 * `summary` reads the description line the item shows. Preferences are then checked under the keys
 * and values the recorder uses.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.binding.RecordSettingBinding;

import com.calrinia.ios.notificationcenter.applecontrol.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceHelper;

/**
 * The screen-record settings: the first opening picks the encoders, each choice is checked against the AVC
 * encoder (here one of level 4) and stored under the keys the recorder reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = new PreferenceHelper(app).getPreferences();
    private RecordSettingActivity activity;
    private RecordSettingBinding binding;

    @Before
    public void openWithAnAvcAndAnAacEncoder() throws Exception {
        // Level 4 limits what the encoder accepts. At 1080x1920 a frame is 68 × 120 = 8160
        // macroblocks, so 30 fps needs 244800 per second and 60 fps needs 489600, and AVC level 4
        // allows 245760; this is why the frame-rate test sees 60 refused and 30 accepted.
        CodecProfileLevel level4 = new CodecProfileLevel();
        level4.profile = CodecProfileLevel.AVCProfileHigh;
        level4.level = CodecProfileLevel.AVCLevel4;
        addEncoder("c2.test.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC, level4);
        // The audio encoder only needs to exist and match the AAC type, so it gets a profile level
        // with no fields set.
        addEncoder("c2.test.aac.encoder", MediaFormat.MIMETYPE_AUDIO_AAC, new CodecProfileLevel());
        activity = Robolectric.buildActivity(RecordSettingActivity.class).setup().get();
        binding = (RecordSettingBinding) activity.getBinding();
        // The defaults are written after setup returns, so the loop waits up to 1000 rounds of 10
        // ms for the audio rate to appear.
        for (int i = 0; i < 1000 && !prefs.contains("value_audio_rate"); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void theFirstOpeningStoresTheEncodersAndTheAudioDefaults() {
        // The first opening picks the registered encoders by name.
        assertEquals("c2.test.avc.encoder", prefs.getString("video_encoder", ""));
        assertEquals("c2.test.aac.encoder", prefs.getString("audio_encoder", ""));
        assertEquals(128000, prefs.getInt("value_audio_bit_rate", 0));
        assertEquals(44100, prefs.getInt("value_audio_rate", 0));
        // The default resolution is stored as width x height, and the item shows a label for it.
        assertEquals("1080x1920", prefs.getString("value_video_res", ""));
        assertEquals("1080p (1080 x 1920)", summary(binding.resolutionItem));
        // The frame-rate summary carries a trailing space after the number.
        assertEquals("15 ", summary(binding.frameRateItem));
        // The audio options stay hidden while sound recording is off.
        assertEquals(View.GONE, binding.audioLayout.getVisibility());
    }

    @Test
    public void aResolutionIsStoredAsWidthByHeight() {
        binding.resolutionItem.performClick();
        // The second row maps to index 1, which is 720x1280.
        dialogRow(R.id.option2);

        assertEquals("720x1280", prefs.getString("value_video_res", ""));
        assertEquals(1, prefs.getInt("index_video_res", -1));
        assertEquals("720p (720 x 1280)", summary(binding.resolutionItem));
    }

    @Test
    public void aVideoBitrateIsStored() {
        binding.videoBitrateItem.performClick();
        // The medium row stores 8000000 bits per second at index 1.
        dialogRow(R.id.btn_medium);

        assertEquals(8000000, prefs.getInt("value_video_bitrate", 0));
        assertEquals(1, prefs.getInt("index_video_bitrate", -1));
        assertEquals("Medium (8 Mbps)", summary(binding.videoBitrateItem));
    }

    @Test
    public void aFrameRateIsStoredUnlessTheEncoderCannotReachItAtThatSize() {
        binding.frameRateItem.performClick();
        dialogRow(R.id.btn_60);
        // The refused rate only raises a toast, and the stored rate stays at the default of 15.
        assertEquals("Unsupported size 1080x1920 with frame rate 60", ShadowToast.getTextOfLatestToast());
        assertEquals(15, prefs.getInt("value_video_frame", 0));

        binding.frameRateItem.performClick();
        // The same dialog opens again, and 30 fps at this size is accepted.
        dialogRow(R.id.btn_30);

        assertEquals(30, prefs.getInt("value_video_frame", 0));
        assertEquals(1, prefs.getInt("index_video_frame", -1));
        assertEquals("30 ", summary(binding.frameRateItem));
    }

    @Test
    public void theAudioChoicesAreStoredForTheRecorder() {
        binding.audioBitrateItem.performClick();
        dialogRow(R.id.btn_bitrate_48);
        // Each audio choice is made with its row click; the cancel rows only close the bitrate and
        // sample-rate dialogs.
        dialogRow(R.id.btn_cancel);
        binding.sampleRateItem.performClick();
        dialogRow(R.id.sample_rate_option5);
        dialogRow(R.id.cancel);
        binding.audioChannelItem.performClick();
        dialogRow(R.id.btn_channel_1);

        assertEquals(240000, prefs.getInt("value_audio_bit_rate", 0));
        assertEquals("240000", summary(binding.audioBitrateItem));
        assertEquals(48000, prefs.getInt("value_audio_rate", 0));
        assertEquals("48000", summary(binding.sampleRateItem));
        // Channel row 1 stores 1, and the item names it Stereo.
        assertEquals(1, prefs.getInt("audio_channel", 0));
        assertEquals("Stereo", summary(binding.audioChannelItem));
    }

    @Test
    public void recordingSoundAsksForTheMicrophoneWhileTheBarStepsOutOfTheForeground() {
        // Tapping the sound row first takes the bar service out of the foreground, then asks for
        // the microphone.
        binding.recordAudioLayout.performClick();

        assertEquals("com.control.iso.action.stopforeground", shadowOf(app).getNextStartedService().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Sound stays off until the permission has been granted.
        assertFalse(prefs.getBoolean("audio_on_off", false));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is set in the shadow before the result is delivered, so a permission check in
        // the callback sees it as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The follow-up work is posted with a delay, so the looper is run one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("com.control.iso.action.startforeground", shadowOf(app).getNextStartedService().getAction());
        assertTrue(binding.swAudio.isChecked());
        assertTrue(prefs.getBoolean("audio_on_off", false));
        assertEquals(View.VISIBLE, binding.audioLayout.getVisibility());
        // With sound on, a second tap turns it off and hides the audio options.
        binding.recordAudioLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(prefs.getBoolean("audio_on_off", true));
        assertEquals(View.GONE, binding.audioLayout.getVisibility());
    }

    @Test
    public void aStoredEncoderTheDeviceNoLongerHasStillOpensTheScreen() {
        // A stored encoder name that no registered codec matches must not close the screen.
        prefs.edit().putString("video_encoder", "c2.removed.avc.encoder").commit();
        RecordSettingActivity reopened = Robolectric.buildActivity(RecordSettingActivity.class).setup().get();

        assertFalse(reopened.isFinishing());
        // The screen falls back to the first video bitrate name and keeps the default resolution.
        assertEquals(app.getResources().getStringArray(R.array.video_bit_name)[0],
                summary(((RecordSettingBinding) reopened.getBinding()).videoBitrateItem));
        assertEquals("1080x1920", prefs.getString("value_video_res", ""));
    }

    @Test
    public void theBackButtonClosesTheScreen() {
        binding.backButton.performClick();

        assertTrue(activity.isFinishing());
    }

    /**
     * Builds an encoder entry from a MIME type and a single profile level and adds it to
     * ShadowMediaCodecList, where the screen's codec lookup can find it.
     */
    private static void addEncoder(String name, String mime, CodecProfileLevel level) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        CodecCapabilitiesBuilder capabilities = CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                .setIsEncoder(true).setProfileLevels(new CodecProfileLevel[]{level});
        // Video encoders also get one colour format; audio encoders get none.
        if (mime.startsWith("video")) capabilities.setColorFormats(new int[]{0x7f000789});
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(capabilities.build()).build());
    }

    private static String summary(View item) {
        // Each setting item shows its current value in the record_item_description line.
        return ((TextView) item.findViewById(R.id.record_item_description)).getText().toString();
    }

    private static void dialogRow(int id) {
        // The latest dialog is used, so this must come right after the click that opened the
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
