/*
 * Reacts to the two mode switches on the NorroTro screen: kind 0 is the scheduled eye-comfort
 * switch and any other kind is the manual switch. Each branch restyles the related views and
 * writes the new state to both the screen's fields and preferences, then calls updateModeState
 * with both flags. Turning one mode on turns the other off in the views, the fields and the stored
 * preferences, so the two are never both saved as enabled after a switch is turned on. The screen
 * filter is then started or stopped to match.
 */
package norrotro.listeners

import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro
import java.time.format.DateTimeFormatter
import toggle.SwitchToggleListener
import java.time.LocalTime

class NorroTroToggleListener(val screen: NorroTro, val kind: Int) : SwitchToggleListener {
    override fun onToggle(isChecked: Boolean) {
        when (kind) {
            0 -> {
                if (isChecked) {
                    // Turning the schedule on enables the time buttons, tints their icons with the
                    // primary colour and hides the overlay that covers the section while it is
                    // off.
                    screen.binding.startTimeButton.isEnabled = true
                    screen.binding.endTimeButton.isEnabled = true
                    val activeColor = ContextCompat.getColor(screen, R.color.colorPrimary)
                    screen.binding.startIcon.setColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP)
                    screen.binding.endIcon.setColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP)

                    screen.binding.scheduleOverlay.visibility = View.GONE
                    screen.binding.scheduleTitle.setTextColor(Color.parseColor("#1D1D1B"))
                    screen.binding.scheduleSubtitle.setTextColor(Color.parseColor("#1D1D1B"))
                    screen.binding.startTimeLabel.setTextColor(Color.parseColor("#B2B2B2"))
                    screen.binding.endTimeLabel.setTextColor(Color.parseColor("#B2B2B2"))

                    // Schedule and manual mode exclude each other, so the manual switch, its
                    // preference and its field are all cleared.
                    screen.binding.manualSwitch.isChecked = false
                    screen.preferenceHelper.preferences.edit().putBoolean("is_enable_manually", false).apply()
                    screen.manualEnabled = false
                    // With the schedule on, the filter runs only if NorroTro.isInTimeRange accepts
                    // the start and end, given as seconds since midnight. Both strings must be in
                    // HH:mm form or parse throws.
                    val formatter = DateTimeFormatter.ofPattern("HH:mm")
                    val dateFrom = LocalTime.parse(screen.timeFrom, formatter)
                    val dateTo = LocalTime.parse(screen.timeTo, formatter)
                    val isWithinSchedule =
                        NorroTro.isInTimeRange(dateFrom.toSecondOfDay().toLong(), dateTo.toSecondOfDay().toLong())
                    if (isWithinSchedule) {
                        Log.d("ntt", "initView: startService")
                        screen.startScreenFilter()
                    } else {
                        Log.d("ntt", "initView: stopService")
                        screen.stopScreenFilter()
                    }
                } else {
                    // Turning the schedule off disables the time buttons, tints the icons with the
                    // inactive colour and shows the overlay over the section. The stored times are
                    // kept.
                    screen.binding.startTimeButton.isEnabled = false
                    screen.binding.endTimeButton.isEnabled = false
                    val inactiveColor = ContextCompat.getColor(screen, R.color.colorUnActive)
                    screen.binding.startIcon.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP)
                    screen.binding.endIcon.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP)
                    screen.binding.scheduleOverlay.visibility = View.VISIBLE
                    screen.binding.scheduleTitle.setTextColor(Color.parseColor("#A5A5A8"))
                    screen.binding.scheduleSubtitle.setTextColor(Color.parseColor("#A5A5A8"))
                    screen.binding.startTimeLabel.setTextColor(Color.parseColor("#DBDBDE"))
                    screen.binding.endTimeLabel.setTextColor(Color.parseColor("#DBDBDE"))
                }
                // These steps run for both on and off: the flag is saved, the mode state is
                // refreshed, and both alarms are rescheduled with the new flag.
                screen.eyeComfortEnabled = isChecked
                screen.preferenceHelper.preferences.edit().putBoolean("is_enable_eye_comfort", isChecked).apply()
                screen.updateModeState(screen.manualEnabled, screen.eyeComfortEnabled)
                screen.updateStartAlarm(screen.eyeComfortEnabled)
                screen.updateEndAlarm(screen.eyeComfortEnabled)
                // With both modes off the filter is stopped. If manual mode is on, turning the
                // schedule off leaves the filter as it is.
                if (!screen.eyeComfortEnabled && !screen.manualEnabled) {
                    screen.stopScreenFilter()
                }
            }
            else -> {
                if (isChecked) {
                    // Manual on gives the container the active indicator background and clears the
                    // eye-comfort switch, field and preference, since the two modes exclude each
                    // other.
                    screen.binding.eyeComfortContainer.setBackgroundResource(R.drawable.bg_tab_indicator)
                    screen.binding.manualSwitch.isChecked = true
                    screen.binding.manualTitle.setTextColor(Color.parseColor("#1D1D1B"))
                    screen.binding.eyeComfortSwitch.isChecked = false
                    screen.preferenceHelper.preferences.edit().putBoolean("is_enable_eye_comfort", false).apply()
                    screen.eyeComfortEnabled = false
                } else {
                    // Manual off switches to the other indicator background and leaves the
                    // eye-comfort state unchanged.
                    screen.binding.eyeComfortContainer.setBackgroundResource(R.drawable.bg_tab_indicator_pre)
                    screen.binding.manualSwitch.isChecked = false
                    screen.binding.manualTitle.setTextColor(Color.parseColor("#A5A5A8"))
                }
                screen.manualEnabled = isChecked
                screen.preferenceHelper.preferences.edit().putBoolean("is_enable_manually", isChecked).apply()
                screen.updateModeState(screen.manualEnabled, screen.eyeComfortEnabled)
                // Unlike the schedule, manual mode applies the filter at once, with no time check.
                if (screen.manualEnabled) {
                    screen.startScreenFilter()
                } else {
                    screen.stopScreenFilter()
                }
                if (!screen.eyeComfortEnabled && !screen.manualEnabled) {
                    screen.stopScreenFilter()
                }
            }
        }
    }
}
