/*
 * A screen that drives a colour-filter service in one of two exclusive modes: a manual switch or a
 * timed "eye comfort" schedule. initView reads the stored switches, times and colour temperature
 * from preferences and reconciles them; a stored eye comfort setting clears the manual one. It
 * then greys out or enables the widgets, starts or stops FilterService, and arms or cancels two
 * alarms aimed at ScreenColorTemperatureReceiver for the schedule's start and end.
 * preferenceHelper is set in onCreate and alarmManager in initView, and both must be set before
 * the alarm methods run.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro

import androidx.core.content.ContextCompat

import app.common.AppUtils
import app.binding.NorroTroBinding
import app.deferred.DispatchLambda
import app.guide.NativeAdCallback
import app.wallpaper.BaseActivity
import norrotro.listeners.NorroTroClickListener
import norrotro.listeners.NorroTroToggleListener

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.receiver.ScreenColorTemperatureReceiver
import com.calrinia.ios.notificationcenter.applecontrol.service.FilterService
import java.time.format.DateTimeFormatter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper

import prefs.PreferenceHelper

import common.DialogUtils

import java.time.LocalTime
import java.util.Calendar

import javax.inject.Inject

import range.RangeChangedListener

class NorroTro : BaseActivity<NorroTroBinding>() {

    /**
     * Marked for injection but also assigned directly in onCreate, before super.onCreate, so it
     * holds a PreferenceHelper built from this activity.
     */
    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Mirrors the "is_enable_eye_comfort" preference as read in initView; it is cleared only when
     * the manual preference wins.
     */
    var eyeComfortEnabled = false
    /**
     * Mirrors "is_enable_manually"; initView sets it to false whenever the schedule is on, so at
     * most one mode stays on.
     */
    var manualEnabled = false
    var isScheduled = false
    /**
     * Colour temperature read from "KEY_COLOR_TEMP", falling back to DEFAULT_COLOR_TEMP (30), and
     * shown on the seekbar as a float.
     */
    var colorTemp: Int = 0
    /**
     * Schedule bounds as "HH:mm" strings from preferences; they stay empty until initView loads
     * them.
     */
    var timeFrom = ""
    var timeTo = ""
    var timePickerShowing = false

    /**
     * Assigned in initView; calling updateStartAlarm or updateEndAlarm before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alarmManager: AlarmManager


    override fun inflateBinding(layoutInflater: LayoutInflater): NorroTroBinding {
        return NorroTroBinding.inflate(layoutInflater)
    }

    override fun initView() {
        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // A missing key reads as false, so a first run starts with both modes off.
        manualEnabled =
            preferenceHelper.getPreferences().getBoolean("is_enable_manually", false)
        eyeComfortEnabled =
            preferenceHelper.getPreferences().getBoolean("is_enable_eye_comfort", false)
        timeFrom = preferenceHelper.getStartTime()
        timeTo = preferenceHelper.getEndTime()
        // Argument order is default first, then key.
        colorTemp = preferenceHelper.getInt(DEFAULT_COLOR_TEMP, "KEY_COLOR_TEMP")
        binding.rangeSeekbar.setProgress(colorTemp.toFloat())


        updateTimeLabels(timeFrom, timeTo)
        updateModeState(manualEnabled, eyeComfortEnabled)
        // This start or stop uses only the stored manual flag; the eye comfort block below can
        // reverse it. With both flags stored true, the filter starts here, manual is then cleared,
        // and the time-range check decides the final state.
        if (manualEnabled) {
            startScreenFilter()
        } else {
            stopScreenFilter()
        }

        // Same preference as eyeComfortEnabled, read again; when true, the schedule takes over the
        // screen.
        if (preferenceHelper.getPreferences()
                .getBoolean("is_enable_eye_comfort", false)
        ) {
            binding.switchEyecomfort.setChecked(true)
            binding.linearStartTime.isEnabled = true
            binding.linearEndTime.isEnabled = true
            binding.imStartTime.setColorFilter(
                ContextCompat.getColor(this, R.color.orange), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            binding.imEndTime.setColorFilter(
                ContextCompat.getColor(this, R.color.orange), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            // llPickTime is hidden while the schedule is on and shown while it is off.
            binding.llPickTime.visibility = View.GONE

            binding.tvSchedule.setTextColor(Color.parseColor("#1D1D1B"))
            binding.tvEyeComfort.setTextColor(Color.parseColor("#1D1D1B"))

            binding.tvTimeStart.setTextColor(Color.parseColor("#B2B2B2"))
            binding.tvTimeEnd.setTextColor(Color.parseColor("#B2B2B2"))
            binding.switchManual.setChecked(false)
            // apply() updates the in-memory preferences at once, so the read of
            // "is_enable_manually" further down already sees false.
            preferenceHelper.getPreferences().edit()
                .putBoolean("is_enable_manually", false).apply()
            manualEnabled = false

            // The schedule's start and end times
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            // The "HH:mm" pattern needs two-digit fields; "9:00" or an empty string makes
            // LocalTime.parse throw DateTimeParseException.
            val localStartTime = LocalTime.parse(timeFrom, formatter)
            val localEndTime = LocalTime.parse(timeTo, formatter)

            val startTimeSec = localStartTime.toSecondOfDay().toLong()
            val endTimeSec = localEndTime.toSecondOfDay().toLong()

            // With 22:00 to 06:00 and now 23:30, the range wraps past midnight, so the filter
            // starts; at 12:00 it stops.
            if (isInTimeRange(startTimeSec, endTimeSec)) {
                Log.d("ntt", "initView: startService")
                startScreenFilter()
            } else {
                Log.d("ntt", "initView: stopService")
                stopScreenFilter()
            }

        } else {
            binding.switchEyecomfort.setChecked(false)
            binding.linearStartTime.isEnabled = false
            binding.linearEndTime.isEnabled = false

            binding.imStartTime.setColorFilter(
                ContextCompat.getColor(this, R.color.gray_c8),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            binding.imEndTime.setColorFilter(
                ContextCompat.getColor(this, R.color.gray_c8), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            binding.llPickTime.visibility = View.VISIBLE
            binding.tvSchedule.setTextColor(Color.parseColor("#A5A5A8"))
            binding.tvEyeComfort.setTextColor(Color.parseColor("#A5A5A8"))

            binding.tvTimeStart.setTextColor(Color.parseColor("#DBDBDE"))
            binding.tvTimeEnd.setTextColor(Color.parseColor("#DBDBDE"))
        }

        // eyeComfortEnabled still holds the stored value here, so both alarms are armed when the
        // schedule is on and cancelled when it is off.
        updateStartAlarm(eyeComfortEnabled)
        updateEndAlarm(eyeComfortEnabled)

        // When both flags were stored true, this reads false because of the write above. The else
        // branch then runs, and its !eyeComfortEnabled guard leaves the schedule's start or stop
        // in place.
        if (preferenceHelper.getPreferences().getBoolean("is_enable_manually", false)) {
            binding.sttAdjust.setBackgroundResource(R.drawable.bg_stt_screen_temperature_on)
            binding.switchManual.setChecked(true)
            binding.tvManualAdjust.setTextColor(Color.parseColor("#1D1D1B"))

            binding.switchEyecomfort.setChecked(false)
            preferenceHelper.getPreferences().edit()
                .putBoolean("is_enable_eye_comfort", false).apply()
            eyeComfortEnabled = false
            // Manual mode runs the filter at all times, whatever the schedule times are.
            startScreenFilter()
        } else {
            binding.sttAdjust.setBackgroundResource(R.drawable.bg_stt_screen_temperature_off)
            binding.switchManual.setChecked(false)
            binding.tvManualAdjust.setTextColor(Color.parseColor("#A5A5A8"))
            if (!eyeComfortEnabled) {
                stopScreenFilter()
            }
        }

        binding.ivBack.setOnClickListener(NorroTroClickListener(this, 2))

        binding.switchEyecomfort.setOnCheckedChangeListener(
            NorroTroToggleListener(this, 0)
        )
        binding.switchManual.setOnCheckedChangeListener(
            NorroTroToggleListener(this, 1)
        )

        binding.linearStartTime.setOnClickListener(NorroTroClickListener(this, 3))
        binding.linearEndTime.setOnClickListener(NorroTroClickListener(this, 4))

        binding.rangeSeekbar.setOnRangeChangedListener(
            RangeChangedListener(this, 3)
        )
        binding.imReset.setOnClickListener(NorroTroClickListener(this, 0))
        binding.imAddCt.setOnClickListener(NorroTroClickListener(this, 1))

        // Native ad: show the cached one, load a new one, or hide the container
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            if (AppUtils.isNativeAdEnabled) {
                // A cached ad is shown directly; otherwise a load is requested and
                // NativeAdCallback receives the result.
                val nativeAd = AppUtils.nativeAdPrimary
                if (nativeAd != null) {
                    showNativeAd(nativeAd)
                } else {
                    AdsManager.getInstance().loadNativeAd(this, getString(R.string.ads_native_id), NativeAdCallback(this, 8))
                }
            } else {
                binding.frNativeAds.removeAllViews()
                binding.frNativeAds.visibility = View.GONE
            }
        }
    }

    override fun initData() {


    }

    override fun initListener() {
    }

    fun showNativeAd(nativeAd: NativeAd) {
        // The large layout is used when full native ads are enabled, and the small one otherwise.
        val adView = if (AdsManager.getInstance().isNativeFullEnabled()) {
            LayoutInflater.from(this)
                .inflate(R.layout.admob_native_large, null) as NativeAdView
        } else {
            LayoutInflater.from(this)
                .inflate(R.layout.admob_native_small, null) as NativeAdView
        }

        // Clearing first keeps at most one ad view in the container when an ad is shown again.
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(adView)

        AdsManager.getInstance().populateNativeAdView(nativeAd, adView)
    }


    fun updateModeState(manual: Boolean, eyeComfort: Boolean) {
        // Either mode enables the colour-temperature controls and seekbar; with both off they are
        // greyed out and the seekbar ignores input.
        if (manual || eyeComfort) {
            binding.tvTimeStartEnd.setTextColor(Color.parseColor("#85858B"))
            binding.tvTimeOn.setTextColor(Color.parseColor("#993C3C43"))
            binding.sttColorTemp.setBackgroundResource(R.drawable.bg_stt_screen_temperature_on)
            binding.tvColorTitle.setTextColor(Color.parseColor("#000000"))
            binding.tvColor.setTextColor(Color.parseColor("#000000"))
            binding.imReset.setColorFilter(
                ContextCompat.getColor(this, R.color.orange), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            binding.imAddCt.setColorFilter(
                ContextCompat.getColor(this, R.color.orange), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            binding.rangeSeekbar.isEnabled = true
        } else {
            binding.tvTimeStartEnd.setTextColor(Color.parseColor("#85858B"))
            binding.tvTimeOn.setTextColor(Color.parseColor("#DCDCE1"))
            binding.sttColorTemp.setBackgroundResource(R.drawable.bg_stt_screen_temperature_off)
            binding.tvColorTitle.setTextColor(Color.parseColor("#9B9B9E"))
            binding.tvColor.setTextColor(Color.parseColor("#9B9B9E"))
            binding.imReset.setColorFilter(
                ContextCompat.getColor(this, R.color.gray_c8), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            binding.imAddCt.setColorFilter(
                ContextCompat.getColor(this, R.color.gray_c8), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            binding.rangeSeekbar.isEnabled = false
        }
    }

    fun updateTimeLabels(start: String, end: String) {
        binding.tvTimeStart.text = start
        binding.tvTimeEnd.text = end
    }

    /** Arms the schedule's start alarm (request code 123) when isOn, else cancels it. */
    fun updateStartAlarm(isOn: Boolean) {
        if (isOn) {
            // The scheduled start time
            val time = preferenceHelper.getStartTime()
            // "7:30" splits into ["7", "30"] and gives 7 and 30. A non-digit part such as " 7"
            // makes toInt throw NumberFormatException. Because Calendar is lenient by default,
            // "25:00" rolls over to 01:00 the next day.
            val parts = time.split(":")
            if (parts.size == 2) {
                val hour = parts[0]
                val minute = parts[1]
                val hourInt = hour.toInt()
                val minuteInt = minute.toInt()

                // The calendar keeps today's date and the current milliseconds. A start time
                // earlier than now gives a trigger time in the past, which AlarmManager treats as
                // already due.
                // So a time that has already passed today is set for tomorrow.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hourInt)
                    set(Calendar.MINUTE, minuteInt)
                    set(Calendar.SECOND, 0)
                    // Example: at 22:15 a start of "21:00" gives today 21:00, which is not after
                    // now, so the alarm moves to tomorrow 21:00.
                    if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
                }


                val startIntent = Intent(
                    this,
                    ScreenColorTemperatureReceiver::class.java
                )
                // Request code 123 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a
                // repeated call replaces the earlier alarm instead of adding another.
                // FLAG_IMMUTABLE meets the mutability flag that Android 12 and later require.
                val startPendingIntent = PendingIntent.getBroadcast(
                    this, 123, startIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Without the exact-alarm permission, the settings screen is opened and no
                    // alarm is set on this call; a later call after the permission is granted sets
                    // it.
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setAlarmClock(
                            AlarmManager.AlarmClockInfo(
                                calendar.timeInMillis, startPendingIntent
                            ), startPendingIntent
                        )
                    } else {
                        val intent =
                            Intent().apply { action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM }
                        startActivity(intent)
                    }
                } else {
                    alarmManager.setAlarmClock(
                        AlarmManager.AlarmClockInfo(
                            calendar.timeInMillis, startPendingIntent
                        ), startPendingIntent
                    )
                }

            } else {
                // A time not of two parts only prints a note ("invalid string"); no alarm is set.
                println("Chuỗi không hợp lệ.")
            }


        } else {
            val startIntent = Intent(
                this,
                ScreenColorTemperatureReceiver::class.java
            )

            // A PendingIntent with the same component and request code 123 matches the armed one,
            // so cancel removes it. Extras play no part in the match.
            val startPendingIntent = PendingIntent.getBroadcast(
                this, 123, startIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            alarmManager.cancel(startPendingIntent)
        }
    }


    /** Arms the schedule's end alarm (request code 456) when isOn, else cancels it. */
    fun updateEndAlarm(isOn: Boolean) {
        if (isOn) {
            // The scheduled end time
            val time = preferenceHelper.getEndTime()
            val parts = time.split(":")
            if (parts.size == 2) {
                val hour = parts[0]
                val minute = parts[1]
                val hourInt = hour.toInt()
                val minuteInt = minute.toInt()

                // As for the start alarm, an end time already passed today is set for tomorrow.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hourInt)
                    set(Calendar.MINUTE, minuteInt)
                    set(Calendar.SECOND, 0)
                    if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
                }

                val endIntent = Intent(
                    this, ScreenColorTemperatureReceiver::class.java
                )
                // Only the end intent carries type=to, and the start intent has no extra. Request
                // code 456 keeps this PendingIntent separate from the start one.
                endIntent.putExtra("type", "to")
                val endPendingIntent = PendingIntent.getBroadcast(
                    this, 456, endIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setAlarmClock(
                            AlarmManager.AlarmClockInfo(
                                calendar.timeInMillis, endPendingIntent
                            ), endPendingIntent
                        )
                    } else {
                        val intent =
                            Intent().apply { action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM }
                        startActivity(intent)
                    }
                } else {
                    alarmManager.setAlarmClock(
                        AlarmManager.AlarmClockInfo(
                            calendar.timeInMillis, endPendingIntent
                        ), endPendingIntent
                    )
                }

            } else {
                // A time not of two parts only prints a note ("invalid string"); no alarm is set.
                println("Chuỗi không hợp lệ.")
            }


        } else {
            val endIntent = Intent(
                this, ScreenColorTemperatureReceiver::class.java
            )

            // Cancelling works without the type extra because matching ignores extras; component
            // and request code 456 suffice.
            val endPendingIntent = PendingIntent.getBroadcast(
                this, 456, endIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            alarmManager.cancel(endPendingIntent)
        }
    }
    fun startScreenFilter() {
        val intent = Intent(this, FilterService::class.java)
        // The service is started with a plain intent that carries no extras; the colour
        // temperature is not passed through this intent.
        startService(intent)
    }

    fun stopScreenFilter() {
        val intent = Intent(this, FilterService::class.java)
        stopService(intent)
    }


    override fun onBackPressed() {
        // super.onBackPressed is not called, so back goes only through the exit dialog. The ad
        // flag is true only when exit ads and full native ads are both enabled.
        DialogUtils.showExitDialog(
            this,
            getString(R.string.inter_back),
            AppUtils.isExitAdEnabled && AdsManager.getInstance().isNativeFullEnabled(),
            DispatchLambda(this, 11)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so anything that reads preferenceHelper during that call
        // finds it already initialized.
        preferenceHelper = PreferenceHelper(this)
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Both bounds are exclusive. For 08:00 to 17:00, 12:00 gives true and exactly 08:00:00
         * gives false. Seconds from toSecondOfDay are always within 0 to 86399, which
         * ofSecondOfDay requires.
         */
        fun isInTimeRange(startSecond: Long, endSecond: Long): Boolean {
            val now = LocalTime.now()
            val startTime = LocalTime.ofSecondOfDay(startSecond)
            val endTime = LocalTime.ofSecondOfDay(endSecond)

            // Equal bounds fall into the wrapping branch, which then returns true at every moment
            // except exactly that time.
            return if (startTime.isBefore(endTime)) {
                now.isAfter(startTime) && now.isBefore(endTime)
            } else {
                now.isAfter(startTime) || now.isBefore(endTime)
            }
        }

        /** Whether the filter is running, so that a new colour temperature can be applied. */
         fun isAdjustable(screen: NorroTro): Boolean {
            // For an ordinary app, getRunningServices lists only the app's own services, which is
            // enough to find FilterService.
            val manager = screen.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                // Matches by fully qualified class name, so any running instance of FilterService
                // counts.
                if (FilterService::class.java.name == service.service.className) {
                    return true
                }
            }
            return false
        }

        /**
         * The colour temperature read when none is stored under "KEY_COLOR_TEMP".
         */
        const val DEFAULT_COLOR_TEMP: Int = 30
    }
}
