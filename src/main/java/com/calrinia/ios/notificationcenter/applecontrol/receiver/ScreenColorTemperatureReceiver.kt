/*
 * Starts or stops FilterService according to whether the clock is inside the saved start and end
 * times. Each broadcast re-reads both times from PreferenceHelper as HH:mm text and converts them
 * to seconds of day. compareTime then turns the seconds back into LocalTime values and tests the
 * current time against that window, so every call follows the latest saved times.
 */
package com.calrinia.ios.notificationcenter.applecontrol.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import prefs.PreferenceHelper
import com.calrinia.ios.notificationcenter.applecontrol.service.FilterService
import java.time.format.DateTimeFormatter
import java.time.LocalTime

class ScreenColorTemperatureReceiver : BroadcastReceiver() {

    lateinit var preferenceHelper: PreferenceHelper

    override fun onReceive(context: Context, intent: Intent) {
        preferenceHelper = PreferenceHelper(context)
        // Parsing throws DateTimeParseException when a saved time is not two-digit HH:mm, such as
        // "7:30"; nothing here catches it.
        val startTime: LocalTime = LocalTime.parse(
            preferenceHelper.getStartTime(),
            DateTimeFormatter.ofPattern("HH:mm")
        )
        val endTime: LocalTime = LocalTime.parse(
            preferenceHelper.getEndTime(),
            DateTimeFormatter.ofPattern("HH:mm")
        )
        val startSecond = startTime.toSecondOfDay().toLong()
        val endSecond = endTime.toSecondOfDay().toLong()
        if (compareTime(context, startSecond, endSecond)) {
            Log.d("ntt", "onReceive: start")
            context.startService(Intent(context, FilterService::class.java))
        } else {
            Log.d("ntt", "onReceive: stop")
            context.stopService(Intent(context, FilterService::class.java))
        }
    }

    // True when the current time lies inside the window, which may span midnight
    private fun compareTime(context: Context, timeFrom: Long, timeTo: Long): Boolean {
        val now = LocalTime.now()
        val localTimeFrom = LocalTime.ofSecondOfDay(timeFrom)
        val localTimeTo = LocalTime.ofSecondOfDay(timeTo)
        val isSameDay: Boolean = localTimeFrom.isBefore(localTimeTo)
        Log.d("ntt", "compareTime: timeFrom: $localTimeFrom")
        Log.d("ntt", "compareTime: timeTo: $localTimeTo")
        Log.d("ntt", "compareTime: isSameDay: $isSameDay")

        // Both ends are exclusive. For 22:00 to 06:00 the wrap branch is true at 23:00 and at
        // 05:00 but false at 22:00 itself. Equal start and end also take the wrap branch, which is
        // then true at every moment except that exact time.
        return if (isSameDay) {
            now.isAfter(localTimeFrom) && now.isBefore(localTimeTo)
        } else {
            now.isAfter(localTimeFrom) || now.isBefore(localTimeTo)
        }
    }


}
