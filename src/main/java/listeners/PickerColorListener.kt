/*
 * Logs each colour the picker reports, as hex, and stores nothing.
 */
package listeners

import android.util.Log
import colorpicker.OnColorSelectedListener

/** Follows the colour picker while the user moves it; the colour is kept only on OK. */
class PickerColorListener : OnColorSelectedListener {
    override fun onColorSelected(selectedColor: Int) {
        // toHexString includes the alpha byte, e.g. opaque red 0xFFFF0000 logs as ffff0000.
        Log.d("PickerColorListener", "colour " + Integer.toHexString(selectedColor))
    }
}
