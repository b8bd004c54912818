/*
 * Applies a time chosen in the picker to the eye-comfort schedule: kind 0 sets the end time and
 * any other kind sets the start time. Each path formats the time and stores it on the screen and
 * in preferences. It then refreshes the labels, reschedules both alarms with the current
 * eye-comfort flag, and starts or stops the screen filter according to NorroTro.isInTimeRange for
 * the start and end times.
 */
package norrotro.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro
import java.time.format.DateTimeFormatter
import java.time.LocalTime

class NorroTroTimeListener(val screen: NorroTro, val kind: Int) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        when (kind) {
            0 -> {
                // Pads each part to two digits so the result fits the HH:mm pattern parsed below:
                // hour 7 and minute 5 give "07:05".
                val toHour = if (hour < 10) "0$hour" else hour.toString()
                val toMinute = if (minute < 10) "0$minute" else minute.toString()
                screen.timeTo = "$toHour:$toMinute"
                screen.updateTimeLabels(screen.timeFrom, screen.timeTo)
                screen.preferenceHelper.preferences.edit().putString("data_to_eye_comfort", screen.timeTo).apply()
                screen.updateStartAlarm(screen.eyeComfortEnabled)
                screen.updateEndAlarm(screen.eyeComfortEnabled)
                // Both strings must be in HH:mm form. The one not just picked comes from the
                // screen as it stands, and LocalTime.parse throws if it does not match.
                val formatter = DateTimeFormatter.ofPattern("HH:mm")
                val dateFrom = LocalTime.parse(screen.timeFrom, formatter)
                val dateTo = LocalTime.parse(screen.timeTo, formatter)
                // Times are passed as seconds since midnight, so "07:05" becomes 7*3600 + 5*60 =
                // 25500.
                val isWithinSchedule =
                    NorroTro.isInTimeRange(dateFrom.toSecondOfDay().toLong(), dateTo.toSecondOfDay().toLong())
                if (isWithinSchedule) {
                    screen.startScreenFilter()
                } else {
                    screen.stopScreenFilter()
                }
            }
            else -> {
                val fromHour = if (hour < 10) "0$hour" else hour.toString()
                val fromMinute = if (minute < 10) "0$minute" else minute.toString()
                // The start-time branch takes the same steps, except that the preference is
                // written before the labels are refreshed, under the start key rather than the end
                // key.
                screen.timeFrom = "$fromHour:$fromMinute"
                screen.preferenceHelper.preferences.edit().putString("data_from_eye_comfort", screen.timeFrom).apply()
                screen.updateTimeLabels(screen.timeFrom, screen.timeTo)
                screen.updateStartAlarm(screen.eyeComfortEnabled)
                screen.updateEndAlarm(screen.eyeComfortEnabled)
                val formatter = DateTimeFormatter.ofPattern("HH:mm")
                val dateFrom = LocalTime.parse(screen.timeFrom, formatter)
                val dateTo = LocalTime.parse(screen.timeTo, formatter)
                val isWithinSchedule =
                    NorroTro.isInTimeRange(dateFrom.toSecondOfDay().toLong(), dateTo.toSecondOfDay().toLong())
                if (isWithinSchedule) {
                    screen.startScreenFilter()
                } else {
                    screen.stopScreenFilter()
                }
            }
        }
    }
}
