/*
 * Holds the main screen's views, each passed in already found, and gives some of them second names
 * that point at the same objects. getRoot returns the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.suke.widget.SwitchButton;

/** The main screen's views (layout activity_main), as MainActivity.inflateBinding finds them. */
public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout frNativeAds;
    public final RelativeLayout cameraButton, rateButton;
    public final ConstraintLayout settingsButton;
    public final RelativeLayout flashlightButton, recordScreenButton, guideButton, recordingButton, clockButton,
            rateBanner, moreButton, darkModeButton, helpButton, alarmButton, themeButton, noteButton;
    public final SwitchButton enableSwitch, vibrationSwitch;
    public final TextView languageButton, languageLabel;
    /**
     * rateLabel is a plain View and sits among the line fields, in both the field and the argument
     * order.
     */
    public final View line1, line2, line3, line4, line5, line6, line7, rateLabel, line8, line9, line10, line11;

    // The names the click listeners use. The ad slot is hidden while the share chooser or a
    // missing permission keeps it away; the switches; the rows a tap-guard re-arm is posted on.
    public final FrameLayout shareLayout;
    public final SwitchButton permissionSwitch, controlSwitch, toggleSwitch;
    public final View policyView, actionView, tutorialView, feedbackView, rateView, languageView;

    /**
     * The arguments are positional and mostly RelativeLayouts or Views, so swapping two of the
     * same type still compiles but wires the wrong row; none is null-checked.
     */
    public ActivityMainBinding(ConstraintLayout root, FrameLayout frNativeAds, RelativeLayout cameraButton,
            RelativeLayout rateButton, ConstraintLayout settingsButton, RelativeLayout flashlightButton,
            RelativeLayout recordScreenButton, RelativeLayout guideButton, RelativeLayout recordingButton,
            RelativeLayout clockButton, RelativeLayout rateBanner, RelativeLayout moreButton,
            RelativeLayout darkModeButton, RelativeLayout helpButton, RelativeLayout alarmButton,
            RelativeLayout themeButton, RelativeLayout noteButton, SwitchButton enableSwitch,
            SwitchButton vibrationSwitch, TextView languageButton, TextView languageLabel, View line1, View line2,
            View line3, View line4, View line5, View line6, View line7, View rateLabel, View line8, View line9,
            View line10, View line11) {
        this.root = root;
        this.frNativeAds = frNativeAds;
        this.cameraButton = cameraButton;
        this.rateButton = rateButton;
        this.settingsButton = settingsButton;
        this.flashlightButton = flashlightButton;
        this.recordScreenButton = recordScreenButton;
        this.guideButton = guideButton;
        this.recordingButton = recordingButton;
        this.clockButton = clockButton;
        this.rateBanner = rateBanner;
        this.moreButton = moreButton;
        this.darkModeButton = darkModeButton;
        this.helpButton = helpButton;
        this.alarmButton = alarmButton;
        this.themeButton = themeButton;
        this.noteButton = noteButton;
        this.enableSwitch = enableSwitch;
        this.vibrationSwitch = vibrationSwitch;
        this.languageButton = languageButton;
        this.languageLabel = languageLabel;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.line7 = line7;
        this.rateLabel = rateLabel;
        this.line8 = line8;
        this.line9 = line9;
        this.line10 = line10;
        this.line11 = line11;
        // shareLayout is the ad slot frNativeAds itself, so hiding or showing either one does the
        // same to the other.
        this.shareLayout = frNativeAds;
        // permissionSwitch and controlSwitch are both the enable switch, so state or listeners set
        // through one are seen through the other and through enableSwitch.
        this.permissionSwitch = enableSwitch;
        this.controlSwitch = enableSwitch;
        // toggleSwitch is the vibration switch.
        this.toggleSwitch = vibrationSwitch;
        // Each row alias points at a row with a different name: policyView at recordingButton,
        // tutorialView at themeButton, feedbackView at cameraButton, rateView at flashlightButton
        // and languageView at recordScreenButton.
        this.policyView = recordingButton;
        // actionView is the screen's root layout rather than a row.
        this.actionView = root;
        this.tutorialView = themeButton;
        this.feedbackView = cameraButton;
        this.rateView = flashlightButton;
        this.languageView = recordScreenButton;
    }

    /**
     * getRoot hands back the same root that actionView aliases.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
