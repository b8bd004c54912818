/*
 * Converts the slider's left value to an integer and hands it to the screen as the colour
 * temperature.
 */
package range

import com.calrinia.ios.notificationcenter.applecontrol.customview.seekbar.RangeSeekBar
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro

/**
 * The night light's colour-temperature slider (kind 3): a value the user drags to is stored as
 * KEY_COLOR_TEMP and, while the filter runs, the filter restarts with it, as the +/- buttons do.
 */
class RangeChangedListener(val screen: NorroTro, val kind: Int) : RangeSeekBar.OnRangeChangedListener {
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, isFromUser: Boolean) {
        // Moves made by code are ignored, so they neither store a value nor restart the filter.
        if (isFromUser) {
            // toInt truncates, e.g. 45.8 is stored as 45.
            screen.preferenceHelper.setColorTemp(leftValue.toInt())
            if (NorroTro.isAdjustable(screen)) {
                screen.startScreenFilter()
            }
        }
    }
}
