/*
 * One listener instance is built per clickable view, told apart by the kind number given at
 * construction. onClick maps that number to going back, to a bar edge, or to the colour picker.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.position

import android.view.View

/**
 * The bar position screen's clicks. 0 goes back; the option cards pick the edge the bar stands on
 * (1 and the top-edge pictures 8, 9: top; 2: left; 6: right; 5: bottom), which is saved, shown and
 * sent to the service; 3, 4 and 7 (the colour dot and its row) open the colour picker.
 */
class PositionClickListener(private val activity: PositionActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            // The edge numbers saved under bar_position are 0 top, 1 left, 2 right and 3 bottom.
            // Several kinds may share one edge.
            1, 8, 9 -> selectPosition(0)
            2 -> selectPosition(1)
            6 -> selectPosition(2)
            5 -> selectPosition(3)
            else -> activity.showColorPickerDialog()
        }
    }

    // The service reloads the bar on the setup-mode start command, so the change shows at once.
    private fun selectPosition(position: Int) {
        // The field, the preference and the highlight are all set before setSetupMode, so the
        // restart sees the new edge.
        activity.barPosition = position
        activity.preferenceHelper.preferences.edit().putInt("bar_position", position).apply()
        activity.highlightBarPosition(position)
        activity.setSetupMode(true)
    }
}
