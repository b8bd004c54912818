/*
 * Carries the bar position screen's views, each found by the caller and passed in. The class
 * itself looks nothing up and checks nothing, and getRoot simply returns the ConstraintLayout
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinia.ios.notificationcenter.applecontrol.customview.ViewChangeColor;
import com.calrinia.ios.notificationcenter.applecontrol.customview.seekbar.RangeSeekBar;

/**
 * Views of the bar position screen: the four edge options (a card, its picture and its label
 * each), the top-edge picture pair, the colour dot, the three sliders and the ad frame.
 */
public final class ActivityPositionBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton backButton;
    /**
     * bottom and bottomSelected, like floating and floatingSelected, are separate layouts kept
     * side by side.
     */
    public final ConstraintLayout bottom;
    public final ConstraintLayout bottomSelected;
    public final ViewChangeColor colorPicker;
    public final ConstraintLayout floating;
    public final ConstraintLayout floatingSelected;
    /**
     * frNativeAds is the only FrameLayout here.
     */
    public final FrameLayout frNativeAds;
    /**
     * heightSeekbar, opacityPickerSeekBar and widthSeekbar are all RangeSeekBars; only their names
     * tell them apart.
     */
    public final RangeSeekBar heightSeekbar;
    public final ImageView imageViewBottom;
    public final ImageView imageViewBottomSelected;
    /**
     * imageViewDropDownSelected has no unselected partner among the fields.
     */
    public final ImageView imageViewDropDownSelected;
    public final ImageView imageViewFloating;
    /**
     * selectedFloating is a ConstraintLayout, although it sits among the ImageViews in both the
     * fields and the constructor's arguments.
     */
    public final ConstraintLayout selectedFloating;
    public final ImageView imageViewTopControls;
    public final ImageView imageViewTopControlsSelected;
    public final RangeSeekBar opacityPickerSeekBar;
    public final TextView textViewApply;
    public final TextView textViewFloatingView;
    public final TextView textViewFloatingViewSelected;
    public final TextView textViewGetStarted;
    public final RangeSeekBar widthSeekbar;

    /**
     * The arguments are positional and follow field order. The three RangeSeekBars, six
     * ImageViews, five non-root ConstraintLayouts and four TextViews each share a type, so
     * swapping two of them still compiles but binds the wrong view.
     */
    public ActivityPositionBinding(ConstraintLayout root, ImageButton backButton, ConstraintLayout bottom,
            ConstraintLayout bottomSelected, ViewChangeColor colorPicker, ConstraintLayout floating,
            ConstraintLayout floatingSelected, FrameLayout frNativeAds, RangeSeekBar heightSeekbar,
            ImageView imageViewBottom, ImageView imageViewBottomSelected, ImageView imageViewDropDownSelected,
            ImageView imageViewFloating, ConstraintLayout selectedFloating, ImageView imageViewTopControls,
            ImageView imageViewTopControlsSelected, RangeSeekBar opacityPickerSeekBar, TextView textViewApply,
            TextView textViewFloatingView, TextView textViewFloatingViewSelected, TextView textViewGetStarted,
            RangeSeekBar widthSeekbar) {
        this.root = root;
        this.backButton = backButton;
        this.bottom = bottom;
        this.bottomSelected = bottomSelected;
        this.colorPicker = colorPicker;
        this.floating = floating;
        this.floatingSelected = floatingSelected;
        this.frNativeAds = frNativeAds;
        this.heightSeekbar = heightSeekbar;
        this.imageViewBottom = imageViewBottom;
        this.imageViewBottomSelected = imageViewBottomSelected;
        this.imageViewDropDownSelected = imageViewDropDownSelected;
        this.imageViewFloating = imageViewFloating;
        this.selectedFloating = selectedFloating;
        this.imageViewTopControls = imageViewTopControls;
        this.imageViewTopControlsSelected = imageViewTopControlsSelected;
        this.opacityPickerSeekBar = opacityPickerSeekBar;
        this.textViewApply = textViewApply;
        this.textViewFloatingView = textViewFloatingView;
        this.textViewFloatingViewSelected = textViewFloatingViewSelected;
        this.textViewGetStarted = textViewGetStarted;
        this.widthSeekbar = widthSeekbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
