/*
 * Lets the user choose where a bar sits and how its floating view looks. initViews reads position,
 * width, height, opacity and colour from preferences into fields, copies them onto the seek bars
 * and colour view, and highlights the saved position. onCreate attaches click and range listeners,
 * each given the activity and an integer. While the screen is started, ControlCenterService is
 * told to enter setup mode, and on stop to leave it, but only with overlay and write-settings
 * permission. A native ad fills frNativeAds when consent allows, and showColorPickerDialog opens a
 * colour dialog that starts from floatingViewColor.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.position

import app.wallpaper.BaseActivity
import app.binding.ActivityPositionBinding
import colorpicker.ColorPickerDialogBuilder
import colorpicker.ColorPickerPositiveListener
import com.bumptech.glide.LibraryHelpers
import colorpicker.ColorWheelRendererBuilder
import com.calrinia.ios.notificationcenter.applecontrol.customview.ViewChangeColor
import com.calrinia.ios.notificationcenter.applecontrol.customview.seekbar.RangeSeekBar
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper
import common.DialogUtils
import app.common.AppUtils
import state.EnabledState
import app.deferred.DispatchLambda
import listeners.CancelClickListener
import listeners.PickerColorListener
import app.guide.NativeAdCallback
import prefs.PreferenceHelper
import slider.AlphaSlider
import slider.LightnessSlider
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * onCreate reads binding straight after super.onCreate, so the base class must have built it from
 * inflateBinding by then.
 */
class PositionActivity : BaseActivity<ActivityPositionBinding>(9) {

    /**
     * Assigned in initViews; because it is lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferenceHelper: PreferenceHelper

    var unusedIntM = 0
    var unusedIntN = 0
    var unusedIntO = 0

    /**
     * highlightBarPosition recognises 0 to 3, and this default of 2 equals the fallback initViews
     * passes to getInt for "bar_position".
     */
    var barPosition = 2
    /**
     * These defaults equal the getInt fallbacks in initViews, so the fields hold the same numbers
     * whether or not a preference was ever saved.
     */
    var floatingViewHeight = 30
    var floatingViewWidth = 50
    var floatingViewOpacity = 70
    /**
     * Also the colour the picker dialog starts from; a six-digit string makes parseColor return a
     * fully opaque ARGB value.
     */
    var floatingViewColor = Color.parseColor("#AAAAAA")


    override fun showNativeAds() {
        // Makes the ad container visible again after hideNativeAds has hidden it.
        binding.frNativeAds.visibility = View.VISIBLE
    }

    override fun hideNativeAds() {
        // GONE rather than INVISIBLE, so the empty container stops taking layout space.
        binding.frNativeAds.visibility = View.GONE
    }

    /**
     * Inflates an ad layout, puts it into frNativeAds as the only child and fills it with the
     * given ad.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        val inflateView: View


        // Chooses the full or the regular ad layout from the same flag that onBackPressed checks.
        if (AdsManager.getInstance().isNativeFullEnabled()) {
            inflateView = LayoutInflater.from(this).inflate(2131558454, null)
        } else {
            inflateView = LayoutInflater.from(this).inflate(2131558453, null)
        }

        // The cast throws ClassCastException unless the inflated root is a NativeAdView, so both
        // layouts must use one as their root.
        val adView = inflateView as NativeAdView
        // Clearing first leaves at most one ad view in the container when this runs again with a
        // newer ad.
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(inflateView)


        // Fills the view that is already attached, so the container shows the populated ad.
        AdsManager.getInstance().populateNativeAdView(nativeAd, adView)
    }

    /**
     * Loads saved settings into the fields and widgets, highlights the position, then decides
     * whether to show, load or hide a native ad.
     */
    override fun initViews() {
        preferenceHelper = PreferenceHelper(this)
        // Each getInt fallback matches the field default, so missing keys give the same values as
        // a fresh activity.
        barPosition = preferenceHelper.getPreferences().getInt("bar_position", 2)

        floatingViewHeight = preferenceHelper.getPreferences().getInt("floatingview_height", 30)
        floatingViewWidth = preferenceHelper.getPreferences().getInt("floatingview_width", 50)
        floatingViewOpacity = preferenceHelper.getPreferences().getInt("floatingview_opacity", 70)
        floatingViewColor = preferenceHelper.getPreferences().getInt("floatingview_color", Color.parseColor("#AAAAAA"))

        // Seek bar progress is the stored value divided by 5: width 50 gives 10.0, height 30 gives
        // 6.0, opacity 70 gives 14.0; the toString().toFloat() round trip yields the same float as
        // a direct conversion.
        var progress = floatingViewWidth.toString().toFloat() / 5.0f
        binding.widthSeekbar.setProgress(progress)

        progress = floatingViewHeight.toString().toFloat() / 5.0f
        binding.heightSeekbar.setProgress(progress)

        progress = floatingViewOpacity.toString().toFloat() / 5.0f
        binding.opacityPickerSeekBar.setProgress(progress)

        // The colour view and the picker dialog both start from floatingViewColor, so they show
        // the same colour on entry.
        binding.colorPicker.setColor(floatingViewColor)
        // Runs after the fields are loaded, so the highlight reflects the saved position rather
        // than the default.
        highlightBarPosition(barPosition)

        // Stored in shared AppUtils state before any ad decision, and set even when ads may not be
        // requested.
        AppUtils.nativeAdContainer = binding.frNativeAds
        // When consent does not allow requests, the container is left untouched, neither shown nor
        // hidden.
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            if (AppUtils.showNativePosition) {
                // A preloaded ad is shown at once; otherwise a load starts with a NativeAdCallback
                // built from this activity and 7, and nothing is shown here until that callback
                // acts.
                val nativeAd = AppUtils.nativeAdPrimary
                if (nativeAd != null) {
                    showNativeAd(nativeAd)
                } else {
                    AdsManager.getInstance().loadNativeAd(this, getString(2131951935), NativeAdCallback(this, 7))
                }
            } else {
                // Removing children before hiding ensures no stale ad view remains.
                binding.frNativeAds.removeAllViews()
                binding.frNativeAds.visibility = View.GONE
            }
        }

    }

    /**
     * Sends ControlCenterService an intent whose action turns setup mode on or off.
     */
    fun setSetupMode(enabled: Boolean) {
        // Returns without a word when either overlay permission or write-settings permission is
        // missing, so the service gets no intent then.
        if (!Settings.canDrawOverlays(this) || !Settings.System.canWrite(this))
            return

        if (enabled) {
            startService(Intent(this, ControlCenterService::class.java).setAction("com.control.iso.setup.mode.on"))
        } else {
            startService(Intent(this, ControlCenterService::class.java).setAction("com.control.iso.setup.mod.off"))
        }

    }


    /**
     * Marks the service as enabled and asks ControlCenterService to run in the foreground, under
     * the same permission guard as setSetupMode.
     */
    fun startForegroundMode() {
        if (!Settings.canDrawOverlays(this) || !Settings.System.canWrite(this))
            return
        // The enabled state is stored before startService, so it already reads true when the start
        // intent is handled.
        EnabledState.get(this).updateServiceState(true)
        startService(Intent(this, ControlCenterService::class.java)
                .setAction("com.control.iso.action.startforeground"))
    }

    public override fun onStart() {
        super.onStart()
        // Paired with onStop, so setup mode is on only while the screen is started.
        setSetupMode(true)
    }

    public override fun onStop() {
        super.onStop()
        // Turns setup mode off whenever the screen leaves the foreground, including when it is
        // finishing.
        setSetupMode(false)
    }

    /**
     * First resets all four options to their unselected backgrounds and grey #85858B text, then
     * marks at most one in blue #007AFF.
     */
    fun highlightBarPosition(position: Int) {
        binding.imageViewBottom.setBackgroundResource(2131231254)
        binding.textViewApply.setTextColor(Color.parseColor("#85858B"))

        binding.imageViewFloating.setBackgroundResource(2131231260)
        binding.textViewGetStarted.setTextColor(Color.parseColor("#85858B"))

        binding.imageViewBottomSelected.setBackgroundResource(2131231256)
        binding.textViewFloatingView.setTextColor(Color.parseColor("#85858B"))

        binding.imageViewDropDownSelected.setBackgroundResource(2131231258)
        binding.textViewFloatingViewSelected.setTextColor(Color.parseColor("#85858B"))
        // 0 selects imageViewBottom with textViewApply, 1 imageViewBottomSelected with
        // textViewFloatingView, 2 imageViewDropDownSelected with textViewFloatingViewSelected, 3
        // imageViewFloating with textViewGetStarted; for example, 2 turns only the drop-down pair
        // blue, and any other value leaves all four grey.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position != 3)
                        return

                    binding.imageViewFloating.setBackgroundResource(2131231261)
                    binding.textViewGetStarted.setTextColor(Color.parseColor("#007AFF"))

                    return
                }
                binding.imageViewDropDownSelected.setBackgroundResource(2131231259)
                binding.textViewFloatingViewSelected.setTextColor(Color.parseColor("#007AFF"))

                return
            }
            binding.imageViewBottomSelected.setBackgroundResource(2131231257)
            binding.textViewFloatingView.setTextColor(Color.parseColor("#007AFF"))

            return
        }
        binding.imageViewBottom.setBackgroundResource(2131231255)
        binding.textViewApply.setTextColor(Color.parseColor("#007AFF"))
    }

    /**
     * Builds the colour wheel dialog, adds lightness and alpha sliders under the wheel and shows
     * it, with the chosen colour handed on only through the positive button.
     */
    fun showColorPickerDialog() {
        val pickerBuilder = ColorPickerDialogBuilder(this@PositionActivity)
        // The picker starts from the bar's colour.
        pickerBuilder.initialColors[0] = floatingViewColor
        val title = getString(2131952052)
        val dialogBuilder = pickerBuilder.dialogBuilder
        dialogBuilder.setTitle(title)
        val renderer = ColorWheelRendererBuilder.getRenderer(2)
        val pickerView = pickerBuilder.pickerView
        pickerView.setRenderer(renderer)
        pickerBuilder.showBorder = true
        pickerView.setDensity(12)
        // PickerColorListener hears selections while the wheel is used; the final colour reaches
        // ColorSelectionHandler, built with this activity and 8, through
        // ColorPickerPositiveListener, which also holds pickerBuilder.
        pickerView.colorSelectedListeners.add(PickerColorListener())
        val positiveText: CharSequence = getString(2131952111)
        val positiveListener = ColorPickerPositiveListener(pickerBuilder, ColorSelectionHandler(this, 8))
        dialogBuilder.setPositiveButton(positiveText, positiveListener)
        val negativeText = getString(2131952041)
        dialogBuilder.setNegativeButton(negativeText, CancelClickListener())
        val context = dialogBuilder.context

        // The start offset is half the number of leading non-null initial colours
        var pickerIndex = 0
        // Example: with only slot 0 filled the count is 1 and 1 / 2 gives 0, so floatingViewColor
        // is used; with three leading colours 3 / 2 gives 1, the middle one.
        var pickerOffset = 0
        var colors = pickerBuilder.initialColors
        // Reassigning colors each pass reads the same array again, so the loop stops at the first
        // null slot or at the array's end.
        while (pickerIndex < colors.size && colors[pickerIndex] != null) {
            pickerIndex++
            pickerOffset = pickerIndex / 2
            colors = pickerBuilder.initialColors
        }
        pickerView.initialColors = colors
        pickerView.colorSelection = pickerOffset
        val initialColor = colors[pickerOffset]
        // Slot 0 was set just above, so the offset lands on a non-null colour and the white
        // fallback is not reached here.
        pickerView.setInitialColor(initialColor ?: Color.WHITE, true)
        pickerView.setShowBorder(pickerBuilder.showBorder)

        // Adding 0.5 before truncating rounds the dimension to the nearest
        // pixel, so 31.6 becomes 32.
        val lightnessParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (context.resources.getDimension(2131166112) + 0.5f).toInt())
        val lightnessSlider = LightnessSlider(context)
        lightnessSlider.layoutParams = lightnessParams
        val container = pickerBuilder.pickerContainer
        // The lightness slider is added to the container before the alpha slider, so it comes
        // first.
        container.addView(lightnessSlider)
        pickerView.setLightnessSlider(lightnessSlider)
        var lightnessIndex = 0
        var lightnessOffset = 0
        // Same count as the wheel loop, so lightnessOffset equals pickerOffset.
        while (lightnessIndex < colors.size && colors[lightnessIndex] != null) {
            lightnessIndex++
            lightnessOffset = lightnessIndex / 2
        }
        // The !! holds because slot 0 is non-null, making the count at least 1, and count / 2 is
        // always below the count, so it points inside the non-null run.
        lightnessSlider.setColor(colors[lightnessOffset]!!)
        lightnessSlider.setShowBorder(pickerBuilder.showBorder)

        val alphaParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (context.resources.getDimension(2131166112) + 0.5f).toInt())
        val alphaSlider = AlphaSlider(context)
        alphaSlider.layoutParams = alphaParams
        // Added after the lightness slider, with the same rounded height.
        container.addView(alphaSlider)
        pickerView.setAlphaSlider(alphaSlider)
        var alphaIndex = 0
        var alphaOffset = 0
        // Again the same count, so alphaSlider starts from the colour the wheel and lightness
        // slider use.
        while (alphaIndex < colors.size && colors[alphaIndex] != null) {
            alphaIndex++
            alphaOffset = alphaIndex / 2
        }
        alphaSlider.setColor(colors[alphaOffset]!!)
        alphaSlider.setShowBorder(pickerBuilder.showBorder)

        // create must follow all builder and slider setup, because the dialog is built from the
        // builder's state at that moment.
        val dialog = dialogBuilder.create()
        // The null check skips the background change when the dialog has no window.
        dialog.window?.setBackgroundDrawableResource(2131231012)
        dialog.show()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Every click target gets its own PositionClickListener, and the integer passed with the
        // activity is all that tells them apart, so it must match the action meant for that view.
        binding.backButton.setOnClickListener(PositionClickListener(this, 0))
        binding.bottom.setOnClickListener(PositionClickListener(this, 1))
        binding.bottomSelected.setOnClickListener(PositionClickListener(this, 2))
        binding.floatingSelected.setOnClickListener(PositionClickListener(this, 3))
        binding.colorPicker.setOnClickListener(PositionClickListener(this, 4))
        binding.floating.setOnClickListener(PositionClickListener(this, 5))
        binding.selectedFloating.setOnClickListener(PositionClickListener(this, 6))
        // A second setOnClickListener on the same view replaces the listener set earlier, so
        // floatingSelected ends up with listener 7.
        binding.floatingSelected.setOnClickListener(PositionClickListener(this, 7))
        // Range listeners use 2 for width, 0 for height and 1 for opacity, numbered separately
        // from the click listeners.
        binding.widthSeekbar.setOnRangeChangedListener(PositionRangeListener(this, 2))
        binding.heightSeekbar.setOnRangeChangedListener(PositionRangeListener(this, 0))
        binding.opacityPickerSeekBar.setOnRangeChangedListener(PositionRangeListener(this, 1))
        binding.imageViewTopControls.setOnClickListener(PositionClickListener(this, 8))
        binding.imageViewTopControlsSelected.setOnClickListener(PositionClickListener(this, 9))

    }

    /**
     * super is not called, so back never closes the screen directly; it opens an exit dialog
     * instead.
     */
    override fun onBackPressed() {
        val message = getString(2131951825)
        // The ad flag passed on is true only when both showNativeExit and full native ads are on,
        // and DispatchLambda with this activity and 10 is the dialog's callback.
        DialogUtils.showExitDialog(this, message, AppUtils.showNativeExit
                && AdsManager.getInstance().isNativeFullEnabled(), DispatchLambda(this, 10))
    }

    /**
     * Looks up every child the screen needs, one at a time, and builds the binding only when all
     * of them are found.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPositionBinding {
        // With a null parent and attachToRoot false, inflate returns the layout's own root, which
        // is cast to ConstraintLayout at the end.
        val view = layoutInflater.inflate(2131558440, null, false)
        // id is set to each ID just before its lookup, so when one lookup fails it still names
        // that view.
        var id = 2131362063
        val backButton = LibraryHelpers.findChildViewById<ImageButton>(2131362063, view)
        if (backButton != null) {
            id = 2131362065
            val bottom = LibraryHelpers.findChildViewById<ConstraintLayout>(2131362065, view)
            if (bottom != null) {
                id = 2131362081
                val bottomSelected = LibraryHelpers.findChildViewById<ConstraintLayout>(2131362081, view)
                if (bottomSelected != null) {
                    id = 2131362088
                    val colorPicker = LibraryHelpers.findChildViewById<ViewChangeColor>(2131362088, view)
                    if (colorPicker != null) {
                        id = 2131362090
                        val floating = LibraryHelpers.findChildViewById<ConstraintLayout>(2131362090, view)
                        if (floating != null) {
                            id = 2131362098
                            val floatingSelected = LibraryHelpers.findChildViewById<ConstraintLayout>(2131362098, view)
                            if (floatingSelected != null) {
                                id = 2131362266
                                val frNativeAds = LibraryHelpers.findChildViewById<FrameLayout>(2131362266, view)
                                if (frNativeAds != null) {
                                    id = 2131362300
                                    val heightSeekbar = LibraryHelpers.findChildViewById<RangeSeekBar>(2131362300, view)
                                    if (heightSeekbar != null) {
                                        id = 2131362350
                                        val imageViewBottom = LibraryHelpers.findChildViewById<ImageView>(2131362350, view)
                                        if (imageViewBottom != null) {
                                            id = 2131362362
                                            val imageViewBottomSelected = LibraryHelpers.findChildViewById<ImageView>(2131362362, view)
                                            if (imageViewBottomSelected != null) {
                                                id = 2131362366
                                                // Some lookups only check that a view exists and
                                                // keep no reference; a missing one still stops
                                                // inflation.
                                                if (LibraryHelpers.findChildViewById<ImageView>(2131362366, view) != null) {
                                                    id = 2131362379
                                                    val imageViewDropDownSelected = LibraryHelpers.findChildViewById<ImageView>(2131362379, view)
                                                    if (imageViewDropDownSelected != null) {
                                                        id = 2131362396
                                                        val imageViewFloating = LibraryHelpers.findChildViewById<ImageView>(2131362396, view)
                                                        if (imageViewFloating != null) {
                                                            id = 2131362504
                                                            val selectedFloating = LibraryHelpers.findChildViewById<ConstraintLayout>(2131362504, view)
                                                            if (selectedFloating != null) {
                                                                id = 2131362671
                                                                val imageViewTopControls = LibraryHelpers.findChildViewById<ImageView>(2131362671, view)
                                                                if (imageViewTopControls != null) {
                                                                    id = 2131362672
                                                                    val imageViewTopControlsSelected = LibraryHelpers.findChildViewById<ImageView>(2131362672, view)
                                                                    if (imageViewTopControlsSelected != null) {
                                                                        id = 2131362673
                                                                        val opacityPickerSeekBar = LibraryHelpers.findChildViewById<RangeSeekBar>(2131362673, view)
                                                                        if (opacityPickerSeekBar != null) {
                                                                            id = 2131362752
                                                                            if (LibraryHelpers.findChildViewById<RelativeLayout>(2131362752, view) != null) {
                                                                                id = 2131362912
                                                                                if (LibraryHelpers.findChildViewById<RelativeLayout>(2131362912, view) != null) {
                                                                                    id = 2131362956
                                                                                    val textViewApply = LibraryHelpers.findChildViewById<TextView>(2131362956, view)
                                                                                    if (textViewApply != null) {
                                                                                        id = 2131362958
                                                                                        if (LibraryHelpers.findChildViewById<TextView>(2131362958, view) != null) {
                                                                                            id = 2131362970
                                                                                            if (LibraryHelpers.findChildViewById<TextView>(2131362970, view) != null) {
                                                                                                id = 2131362974
                                                                                                val textViewFloatingView = LibraryHelpers.findChildViewById<TextView>(2131362974, view)
                                                                                                if (textViewFloatingView != null) {
                                                                                                    id = 2131362982
                                                                                                    val textViewFloatingViewSelected = LibraryHelpers.findChildViewById<TextView>(2131362982, view)
                                                                                                    if (textViewFloatingViewSelected != null) {
                                                                                                        id = 2131363015
                                                                                                        val textViewGetStarted = LibraryHelpers.findChildViewById<TextView>(2131363015, view)
                                                                                                        if (textViewGetStarted != null) {
                                                                                                            id = 2131363016
                                                                                                            if (LibraryHelpers.findChildViewById<TextView>(2131363016, view) != null) {
                                                                                                                id = 2131363060
                                                                                                                val widthSeekbar = LibraryHelpers.findChildViewById<RangeSeekBar>(2131363060, view)
                                                                                                                if (widthSeekbar != null) {
                                                                                                                    // The root cast throws ClassCastException if the
                                                                                                                    // layout's root is not a ConstraintLayout.
                                                                                                                    return ActivityPositionBinding(
                                                                                                                            view as ConstraintLayout, backButton, bottom, bottomSelected, colorPicker, floating, floatingSelected, frNativeAds,
                                                                                                                            heightSeekbar, imageViewBottom, imageViewBottomSelected,
                                                                                                                            imageViewDropDownSelected, imageViewFloating, selectedFloating,
                                                                                                                            imageViewTopControls, imageViewTopControlsSelected, opacityPickerSeekBar,
                                                                                                                            textViewApply, textViewFloatingView, textViewFloatingViewSelected,
                                                                                                                            textViewGetStarted, widthSeekbar)
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the ID kept in id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object

}
