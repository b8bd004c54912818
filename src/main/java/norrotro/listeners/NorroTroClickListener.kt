/*
 * Handles taps on the NorroTro screen's colour-temperature, back and schedule-time controls, and
 * the kind given at construction picks the action. Temperature taps move the stored value by 10
 * and push it to the seek bar and the running filter. Time taps open a 24-hour picker that sends
 * its result to NorroTroTimeListener and its closing to NorroTroDismissListener, which clears the
 * screen's timePickerShowing flag again.
 */
package norrotro.listeners

import android.app.TimePickerDialog
import android.view.View
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro

// kind: 0 raises and 1 lowers the colour temperature, 2 goes back,
// 3 picks the start time and any other value the end time.
class NorroTroClickListener(val screen: NorroTro, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
    0 -> {
            if (NorroTro.isAdjustable(screen)) {
                // Reads the stored temperature, falling back to DEFAULT_COLOR_TEMP, and adds one
                // step: 190 becomes 200 and is applied, but 195 becomes 205 and the tap does
                // nothing.
                val newTemp = screen.preferenceHelper.getInt(NorroTro.DEFAULT_COLOR_TEMP, "KEY_COLOR_TEMP") + 10
                if (newTemp <= 200) {
                    screen.binding.rangeSeekbar.setProgress(newTemp.toFloat())
                    screen.preferenceHelper.setColorTemp(newTemp)
                    screen.startScreenFilter()
                }
            }
        }
    1 -> {
            if (NorroTro.isAdjustable(screen)) {
                val newTemp = screen.preferenceHelper.getInt(NorroTro.DEFAULT_COLOR_TEMP, "KEY_COLOR_TEMP") - 10
                // The lower bound is 0, so a stored 5 gives -5 and the tap is ignored.
                if (newTemp >= 0) {
                    screen.binding.rangeSeekbar.setProgress(newTemp.toFloat())
                    screen.preferenceHelper.setColorTemp(newTemp)
                    screen.startScreenFilter()
                }
            }
        }
    2 -> {
            screen.onBackPressed()
        }
    3 -> {
            // The flag stops repeated taps from opening a second dialog until the dismiss listener
            // clears it.
            if (!screen.timePickerShowing) {
                screen.timePickerShowing = true
                val timeParts = screen.preferenceHelper.getStartTime().split(":")
                // The stored time must look like "HH:mm". Without a colon the second index is
                // missing, and non-digits make toInt throw.
                val hours = timeParts[0].toInt()
                val minutes = timeParts[1].toInt()
                val timePickerDialog =
                    TimePickerDialog(screen, NorroTroTimeListener(screen, 1), hours, minutes, true)
                timePickerDialog.setOnDismissListener(NorroTroDismissListener(screen, 1))
                timePickerDialog.setTitle(screen.getString(R.string.choose_time))
                timePickerDialog.show()
            }
        }
    else -> {
            if (!screen.timePickerShowing) {
                screen.timePickerShowing = true
                val timeParts = screen.preferenceHelper.getEndTime().split(":")
                val hours = timeParts[0].toInt()
                val minutes = timeParts[1].toInt()
                val timePickerDialog =
                    TimePickerDialog(screen, NorroTroTimeListener(screen, 0), hours, minutes, true)
                timePickerDialog.setOnDismissListener(NorroTroDismissListener(screen, 0))
                timePickerDialog.setTitle(screen.getString(R.string.choose_time))
                timePickerDialog.show()
            }
        }
}
    }
}
