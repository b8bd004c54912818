/*
 * Clears the screen's timePickerShowing flag whenever a time picker closes, whether a time was
 * chosen or not, so the click listener can open another picker; both kinds do the same.
 */
package norrotro.listeners

import android.content.DialogInterface
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro

class NorroTroDismissListener(val screen: NorroTro, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                screen.timePickerShowing = false
            }
            else -> {
                screen.timePickerShowing = false
            }
        }
    }
}
