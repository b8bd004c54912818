/*
 * Converts a slider step into a percentage and writes it to the activity field and to the
 * preference picked by kind.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.position

import com.calrinia.ios.notificationcenter.applecontrol.customview.seekbar.RangeSeekBar

/**
 * The bar position screen's sliders: kind 0 height, 1 opacity, 2 width. A step the user picks is
 * stored times 5 (percent) and the service reloads the bar.
 */
class PositionRangeListener(private val activity: PositionActivity, private val kind: Int) :
    RangeSeekBar.OnRangeChangedListener {

    override fun onRangeChanged(view: RangeSeekBar, value: Float, isFromUser: Boolean) {
        // Changes made through setProgress are ignored, so setting a slider from code neither
        // writes preferences nor restarts setup mode.
        if (!isFromUser) {
            return
        }
        // Example: step 12 is stored as 60.
        val percent = (value * 5).toInt()
        val key = when (kind) {
            0 -> "floatingview_height".also { activity.floatingViewHeight = percent }
            1 -> "floatingview_opacity".also { activity.floatingViewOpacity = percent }
            else -> "floatingview_width".also { activity.floatingViewWidth = percent }
        }
        activity.preferenceHelper.preferences.edit().putInt(key, percent).apply()
        activity.setSetupMode(true)
    }
}
