/*
 * Keeps a colour-tint overlay on screen as a foreground service. onCreate builds a silent,
 * low-priority notification and enters the foreground. Each start command reads opacity, colour
 * temperature and darkness from PreferenceHelper and turns the temperature setting into red, green
 * and blue values. It passes each value through filterParams.adjust, then attaches the FilterView
 * with the results. onConfigurationChanged re-attaches the view when the orientation changes, and
 * onDestroy removes it from the window manager.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.WindowManager
import base.ColorCalculator
import base.ChannelHelper
import base.BaseService
import base.FilterView
import androidx.core.app.NotificationCompat
import prefs.PreferenceHelper
import com.calrinia.ios.notificationcenter.applecontrol.R
import kotlin.math.ln
import kotlin.math.pow

class FilterService : BaseService(1) {
    /**
     * Carries darkness and temperature, both stored on it before each adjust call maps a channel
     * value.
     */
    val filterParams = ColorCalculator()
    private lateinit var filterView: FilterView
    lateinit var preferenceHelper: PreferenceHelper
    private lateinit var notificationManager: NotificationManager
    private var opacity = 0
    private var colorTemp = 0
    /**
     * Starts at 0, which equals Configuration.ORIENTATION_UNDEFINED, so the first configuration
     * change with a real orientation counts as a change.
     */
    private var orientation = 0

    private fun getWindowManager(): WindowManager {
        return getSystemService(WINDOW_SERVICE) as WindowManager
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only orientation changes re-attach the view, and only when it is attached. isAttached is
        // cleared between the removal and attach so the flag matches the removal.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation
            val windowManager = getWindowManager()
            if (filterView.isAttached) {
                Log.d("ntt", "detach: ")
                windowManager.removeView(filterView)
                filterView.isAttached = false
                filterView.attach(windowManager)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        filterView = FilterView(this)
        preferenceHelper = PreferenceHelper(this)
        notificationManager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.app_name)
            val notificationChannel = ChannelHelper.createChannel("com.calrinia.notificationcenter.ios", channelName)
            ChannelHelper.configure(notificationChannel)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder = NotificationCompat.Builder(this, "com.calrinia.notificationcenter.ios")
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_temporary)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW)
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.setVibrate(longArrayOf(0L))
        notificationBuilder.setSound(null)
        notificationBuilder.setAutoCancel(false)
        val silentNotification = notificationBuilder.build()
        // Clearing defaults and sound after build keeps the built notification free of default
        // sound and vibration, matching the builder settings.
        silentNotification.defaults = 0
        silentNotification.sound = null
        // Id 1700 keeps this notification apart from the one that ControlCenterService posts under
        // id 1.
        startForeground(1700, silentNotification)
    }

    override fun onDestroy() {
        super.onDestroy()
        val windowManager = getWindowManager()
        Log.d("ntt", "detach: ")
        // Removal happens after super.onDestroy, and isAttached is cleared afterwards.
        windowManager.removeView(filterView)
        filterView.isAttached = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // getInt takes the default first. When nothing is saved, opacity is 100, the
        // colour-temperature setting is 30 and darkness is 20.
        opacity = preferenceHelper.getInt(100, "KEY_OPACITY")
        colorTemp = preferenceHelper.getInt(30, "KEY_COLOR_TEMP")
        val darkness = preferenceHelper.getInt(20, "KEY_DARKNESS")
        filterParams.darkness = darkness
        // Higher settings give lower values. The default 30 gives (200 - 30) * 65 = 11050, while
        // 200 gives 0, which is raised to the 1000 floor. The 40000 cap is reached only by
        // settings at or below -415.
        var temperature = (200 - colorTemp) * 65f
        if (temperature < 1000f) {
            temperature = 1000f
        }
        if (temperature > 40000f) {
            temperature = 40000f
        }
        filterParams.temperature = temperature
        var temperatureRed = temperature / 100
        // Red is 255 while temperature / 100 is at most 66. Above that a power curve lowers it:
        // 11050 gives 110.5 - 60 = 50.5, and 329.7 * 50.5^-0.1332 is about 195.
        val red = if (temperatureRed <= 66f) {
            255
        } else {
            temperatureRed -= 60
            var tempRed = (329.698727446 * temperatureRed.toDouble().pow(-0.1332047592)).toInt()
            when {
                tempRed < 0 -> {
                    tempRed = 0
                }
                tempRed > 255 -> {
                    tempRed = 255
                }
            }
            tempRed
        }
        val magnifiedRed = filterParams.adjust(red)
        // Green follows a log curve up to 66 and a power curve above it. At 1000, 99.47 * ln(10) -
        // 161.12 is about 67. At 11050, 288.12 * 50.5^-0.0755 is about 214.
        val green = when {
            filterParams.temperature / 100 <= 66f -> {
                val temperatureGreen = filterParams.temperature / 100
                val greenTemp = 99.4708025861 * ln(temperatureGreen.toDouble())
                val greenTemp2 = greenTemp - 161.1195681661
                var greenTemp3 = greenTemp2.toInt()
                when {
                    greenTemp3 < 0 -> {
                        greenTemp3 = 0
                    }
                    greenTemp3 > 255 -> {
                        greenTemp3 = 255
                    }
                }
                greenTemp3
            }
            else -> {
                var tempGreen = filterParams.temperature / 100
                tempGreen -= 60
                val powTemp = tempGreen.toDouble().pow(-0.0755148492)
                val powTemp2 = 288.1221695283 * powTemp
                var powTemp3 = powTemp2.toInt()
                when {
                    powTemp3 < 0 -> {
                        powTemp3 = 0
                    }
                    powTemp3 > 255 -> {
                        powTemp3 = 255
                    }
                }
                powTemp3
            }
        }
        val magnifiedGreen = filterParams.adjust(green)
        // Blue is 255 at 66 or more and 0 at 19 or less. Between them it is 138.52 * ln(t - 10) -
        // 305.04, so t = 30 gives about 109.
        val blue = when {
            filterParams.temperature / 100 >= 66f -> {
                255
            }
            filterParams.temperature / 100 <= 19f -> {
                0
            }
            else -> {
                val temperatureBlue = filterParams.temperature / 100
                val blueTemp = 138.5177312231 * ln((temperatureBlue - 10).toDouble())
                val blueTemp2 = blueTemp - 305.0447927307
                val blueTemp3 = blueTemp2.toInt()
                when {
                    blueTemp3 < 0 -> {
                        0
                    }
                    blueTemp3 > 255 -> {
                        255
                    }
                    else -> {
                        blueTemp3
                    }
                }
            }
        }
        val magnifiedBlue = filterParams.adjust(blue)
        filterView.opacity = opacity
        filterView.red = magnifiedRed
        filterView.green = magnifiedGreen
        filterView.blue = magnifiedBlue
        // The view is redrawn with the new values and then attached; each start command repeats
        // this with freshly read settings.
        filterView.invalidate()
        filterView.attach(getWindowManager())
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
