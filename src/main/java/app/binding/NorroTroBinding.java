/*
 * Inflates the night-light layout and looks up every view by id in the private constructor, so
 * inflate is the only way to build one. A second set of fields repeats some of those views under
 * the names the switch listener uses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.ios.notificationcenter.applecontrol.R;
import com.calrinia.ios.notificationcenter.applecontrol.customview.seekbar.RangeSeekBar;
import com.suke.widget.SwitchButton;

/** The night-light screen's views (layout activity_norro_tro), as NorroTro and its listeners use them. */
public final class NorroTroBinding implements androidx.viewbinding.ViewBinding {
    public final View root;
    public final RangeSeekBar rangeSeekbar;
    public final SwitchButton switchEyecomfort, switchManual;
    /**
     * These six are typed only as View, so any view class found under those ids fits them.
     */
    public final View ivBack, linearStartTime, linearEndTime, llPickTime, sttAdjust, sttColorTemp;
    public final ImageView imStartTime, imEndTime, imReset, imAddCt;
    public final TextView tvSchedule, tvEyeComfort, tvTimeStart, tvTimeEnd, tvManualAdjust, tvTimeStartEnd,
            tvTimeOn, tvColorTitle, tvColor;
    public final FrameLayout frNativeAds;

    // The names the switch listener uses for the same views.
    public final View startTimeButton, endTimeButton, scheduleOverlay, eyeComfortContainer;
    public final ImageView startIcon, endIcon;
    public final TextView scheduleTitle, scheduleSubtitle, startTimeLabel, endTimeLabel, manualTitle;
    public final SwitchButton manualSwitch, eyeComfortSwitch;

    /**
     * Each lookup returns null when its id is absent from activity_norro_tro, and that field then
     * stays null.
     */
    private NorroTroBinding(View root) {
        this.root = root;
        rangeSeekbar = root.findViewById(R.id.rangeSeekbar);
        switchEyecomfort = root.findViewById(R.id.switchEyecomfort);
        switchManual = root.findViewById(R.id.switchManual);
        ivBack = root.findViewById(R.id.ivBack);
        linearStartTime = root.findViewById(R.id.linearStartTime);
        linearEndTime = root.findViewById(R.id.linearEndTime);
        llPickTime = root.findViewById(R.id.llPickTime);
        sttAdjust = root.findViewById(R.id.sttAdjust);
        sttColorTemp = root.findViewById(R.id.sttColorTemp);
        imStartTime = root.findViewById(R.id.imStartTime);
        imEndTime = root.findViewById(R.id.imEndTime);
        imReset = root.findViewById(R.id.imReset);
        imAddCt = root.findViewById(R.id.imAddCt);
        tvSchedule = root.findViewById(R.id.tvSchedule);
        tvEyeComfort = root.findViewById(R.id.tvEyeComfort);
        tvTimeStart = root.findViewById(R.id.tvTimeStart);
        tvTimeEnd = root.findViewById(R.id.tvTimeEnd);
        tvManualAdjust = root.findViewById(R.id.tvManualAdjust);
        tvTimeStartEnd = root.findViewById(R.id.tvTimeStartEnd);
        tvTimeOn = root.findViewById(R.id.tvTimeOn);
        tvColorTitle = root.findViewById(R.id.tvColorTitle);
        tvColor = root.findViewById(R.id.tvColor);
        // Here the ad frame's id is frNativeAds, spelled differently from the fr_native_ads id
        // used by other screens.
        frNativeAds = root.findViewById(R.id.frNativeAds);
        // The second names are the same view objects, so a change made through startTimeButton or
        // any other alias shows on the original field.
        startTimeButton = linearStartTime;
        endTimeButton = linearEndTime;
        // scheduleOverlay is llPickTime, and eyeComfortContainer is sttAdjust.
        scheduleOverlay = llPickTime;
        eyeComfortContainer = sttAdjust;
        startIcon = imStartTime;
        endIcon = imEndTime;
        scheduleTitle = tvSchedule;
        // scheduleSubtitle is the view found as tvEyeComfort.
        scheduleSubtitle = tvEyeComfort;
        startTimeLabel = tvTimeStart;
        endTimeLabel = tvTimeEnd;
        manualTitle = tvManualAdjust;
        // manualSwitch and eyeComfortSwitch are switchManual and switchEyecomfort.
        manualSwitch = switchManual;
        eyeComfortSwitch = switchEyecomfort;
    }

    public static NorroTroBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the layout_ attributes on the layout's top element are
        // ignored and the caller decides how the view is attached.
        return new NorroTroBinding(inflater.inflate(R.layout.activity_norro_tro, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
