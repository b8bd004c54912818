/*
 * Applies a colour picked in the position screen's dialog. It updates the activity field, the
 * preference, the swatch, and then the setup mode, in that order.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.position

import android.content.DialogInterface
import colorpicker.ColorPickerClickListener

/**
 * OK of the bar colour picker: the colour is stored (`floatingview_color`), shown on the dot and
 * sent to the service. The kind number is not read.
 */
class ColorSelectionHandler(private val activity: PositionActivity, @Suppress("unused") private val kind: Int) :
    ColorPickerClickListener {

    override fun onClick(dialog: DialogInterface, selectedColor: Int, allColors: Array<Int?>) {
        activity.floatingViewColor = selectedColor
        activity.preferenceHelper.preferences.edit().putInt("floatingview_color", selectedColor).apply()
        activity.binding.colorPicker.setColor(selectedColor)
        // Runs last, after the preference is written, so whatever setSetupMode starts finds the
        // new colour already saved.
        activity.setSetupMode(true)
    }
}
