/*
 * Plain holder for the record settings' views as passed in, with four extra names that point at
 * some of them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinia.ios.notificationcenter.applecontrol.customview.RecordSettingItem;
import com.suke.widget.SwitchButton;

/** The screen-record settings' views (layout activity_record_setting), as RecordSettingActivity finds them. */
public final class RecordSettingBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout audioLayout;
    /**
     * videoBitrateItem, frameRateItem and resolutionItem have no second name.
     */
    public final RecordSettingItem audioChannelItem, videoBitrateItem, audioBitrateItem, frameRateItem, resolutionItem,
            sampleRateItem;
    /**
     * recordAudioLayout and frNativeAds are both FrameLayouts, separate from the LinearLayout
     * audioLayout.
     */
    public final FrameLayout recordAudioLayout, frNativeAds;
    public final ImageButton backButton;
    public final SwitchButton swAudio;

    // The names the summary and switch listeners use for the same views.
    public final RecordSettingItem audioBitrate, audioSampleRate, audioChannel;
    public final LinearLayout audioSettings;

    /**
     * The argument order differs from the field order: audioChannelItem comes third and
     * recordAudioLayout fourth. The six RecordSettingItems share a type, so a misplaced one
     * compiles and lands under the wrong name.
     */
    public RecordSettingBinding(ConstraintLayout root, LinearLayout audioLayout, RecordSettingItem audioChannelItem,
            FrameLayout recordAudioLayout, ImageButton backButton, RecordSettingItem videoBitrateItem,
            RecordSettingItem audioBitrateItem, RecordSettingItem frameRateItem, RecordSettingItem resolutionItem,
            RecordSettingItem sampleRateItem, FrameLayout frNativeAds, SwitchButton swAudio) {
        this.root = root;
        this.audioLayout = audioLayout;
        this.audioChannelItem = audioChannelItem;
        this.recordAudioLayout = recordAudioLayout;
        this.backButton = backButton;
        this.videoBitrateItem = videoBitrateItem;
        this.audioBitrateItem = audioBitrateItem;
        this.frameRateItem = frameRateItem;
        this.resolutionItem = resolutionItem;
        this.sampleRateItem = sampleRateItem;
        this.frNativeAds = frNativeAds;
        this.swAudio = swAudio;
        // The aliases are the same objects: audioBitrate is audioBitrateItem, audioSampleRate is
        // sampleRateItem, audioChannel is audioChannelItem and audioSettings is audioLayout. A
        // change through either name shows through both.
        this.audioBitrate = audioBitrateItem;
        this.audioSampleRate = sampleRateItem;
        this.audioChannel = audioChannelItem;
        this.audioSettings = audioLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
