/*
 * Runs as a foreground service that keeps a floating bar overlay on screen and a control panel
 * window that opens above it. onCreate builds the ongoing notification, the bar with its gesture
 * listeners and, when write-settings access is granted, the panel. onStartCommand either handles
 * one of several update or stop actions and returns early, or reloads every saved setting, adds
 * the bar and the hidden panel, and sizes and places the bar. Opening the panel goes through
 * showControlCenter, which needs notification-listener access. onDestroy removes both windows and
 * unregisters the receivers.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.Vibrator
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import app.animation.callback.SwitchingReceiver
import base.ControlCenterClickListener
import base.BaseService
import app.common.AppUtils
import app.common.RecordingState
import app.controlcenter.AdSignalFactory
import app.controlcenter.SystemSettingsController
import app.controlcenter.ui.BackButtonListener
import app.controlcenter.ui.ControlPanel
import app.controlcenter.ui.GestureTouchListener
import device.DeviceCapabilities
import app.floating.FloatingView
import floating.ScaleConfig
import holder.ControlCenterHolder
import listener.LongPressListener
import app.model.TrackItem
import app.music.MusicController
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import overlay.OverlayManager
import prefs.PreferenceHelper
import state.ControlCenterState
import com.calrinia.ios.notificationcenter.applecontrol.MyApplication
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.HideControlActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.ShowControlActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.preview.PreviewActivity.ActivityCompanion
import com.calrinia.ios.notificationcenter.applecontrol.ui.splash.SplashActivity

@SuppressLint("InflateParams")
open class ControlCenterService : BaseService(0), BackButtonListener {
    /**
     * Read from "is_blur" (default true) each time loadWallpaperSettings runs.
     */
    @JvmField var isBlur = false
    lateinit var listenerController: MusicController
    private lateinit var scaleConfig: ScaleConfig
    lateinit var trackInfo: TrackItem
    private lateinit var vibrator: Vibrator
    /**
     * Created only in onCreate when overlay drawing is allowed, so it stays null otherwise;
     * onDestroy checks for that.
     */
    private var recordingReceiver: SwitchingReceiver? = null
    lateinit var windowManager: WindowManager
    private lateinit var notificationManager: NotificationManager
    private lateinit var wakeLock: PowerManager.WakeLock
    private lateinit var notification: Notification
    lateinit var preferenceHelper: PreferenceHelper
    lateinit var adSignalFactory: AdSignalFactory
    /**
     * Null until onCreate finds write-settings access or setControlCenterVisible creates the panel
     * on demand.
     */
    @JvmField var controlPanel: ControlPanel? = null

    /**
     * Replaced by the application's data list on every data-update action and on every full start
     * command.
     */
    @JvmField
    var actionItems: ArrayList<*> = ArrayList<Any?>()
    lateinit var overlayView: FloatingView
    private lateinit var iconView: ImageView
    private lateinit var overlayManager: OverlayManager

    /**
     * Stays -1 until a full start command reads "pos_x". yPercent is filled from "pos_y" the same
     * way, and -1 is also the stored default for both.
     */
    @JvmField
    var xPercent = -1

    @JvmField
    var yPercent = -1

    @JvmField
    var wallpaperType = 0
    private lateinit var application: MyApplication

    @JvmField
    var recordingState = RecordingState.STOPPED
    /**
     * Each full start command sets these to fixed codes. actionOpen gets 1026, which handleAction
     * maps to showControlCenter, and the other three get 1029.
     */
    var actionHome = 0
    var actionMenu = 0
    var actionPower = 0
    var actionOpen = 0
    /**
     * Decoded from the light wallpaper path, while blurredWallpaperBitmap comes from the dark
     * path. Both keep their old values when the light path is empty.
     */
    @JvmField var wallpaperBitmap: Bitmap? = null
    @JvmField var blurredWallpaperBitmap: Bitmap? = null

    @JvmField
    var floatingColor = 0

    @JvmField
    var floatingHeight = 0

    @JvmField
    var floatingOpacity = 0

    /**
     * Edge for the floating bar, from 0 to 3, read from "bar_position" with default 2; see the
     * layout switch in onStartCommand.
     */
    @JvmField
    var barPosition = 0
    private lateinit var lightWallpaperPath: String
    private lateinit var darkWallpaperPath: String

    @JvmField
    var floatingWidth = 0
    /**
     * Refreshed from "is_vibration" on each full start command; handleAction checks it before
     * vibrating.
     */
    private var vibrationEnabled = true

    /**
     * Passing false adds the panel to the window manager and hides it with GONE, so showing it
     * later only flips its visibility. Every full start command calls this with false. When the
     * panel is already in the window the add fails, and the exception is printed and ignored.
     */
    private fun setControlCenterVisible(isShow: Boolean) {
        if (controlPanel == null) {
            controlPanel = ControlPanel(this, preferenceHelper)
        }
        // Guards against a call that arrives before onCreate has set windowManager, since reading
        // an unset lateinit would throw.
        if (!::windowManager.isInitialized) {
            windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        }
        if (!isShow) {
            try {
                val panel = controlPanel!!
                Log.e("ControlCenterView", "addWallpaperView")
                panel.service.windowManager.addView(panel, panel.createWindowParams())
                panel.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // true shows the panel and hides the floating bar by setting its alpha to 0.
            // It is refreshed first from the saved settings and the current state, as the show action does.
            val panel = controlPanel!!
            Log.d("ControlCenterView", "updateControlCenterView")
            panel.showed = true
            panel.initData(true, true)
            try {
                panel.visibility = View.VISIBLE
                panel.service.overlayView.alpha = 0f
            } catch (e: Exception) {
                Log.e("ControlCenterView", e.toString())
            }
        }
    }

    /**
     * Vibrates for 80 ms unless vibration is off or the code is 1029, then dispatches: 1026 opens
     * the panel and 1030 starts the home screen. The other listed codes, and any unknown code, do
     * nothing beyond the vibration.
     */
    fun handleAction(action: Int) {
        if (vibrationEnabled && action != 1029) {
            vibrator.vibrate(80)
        }
        when (action) {
            1002 -> {}
            1018 -> {}
            1019 -> {}
            1022 -> {}
            1023 -> {}
            1026 -> showControlCenter()
            1030 -> {
                // The cast sits outside the try, so only failures from building or starting the
                // home intent are caught.
                val controller = adSignalFactory.buildUrlProvider as SystemSettingsController
                try {
                    val intent = Intent("android.intent.action.MAIN")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addCategory("android.intent.category.HOME")
                    (controller.context as Context).startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1031 -> {}
            else -> {
            }
        }
    }

    /**
     * removeView throws IllegalArgumentException for a view that is not in the window, so each
     * removal has its own try. A bar that was already removed does not stop the overlay manager's
     * removal, and the other way round.
     */
    fun removeOverlayViews() {
        try {
            overlayManager.removeAll()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        try {
            windowManager.removeView(overlayView)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Both readWallpaperFile results are forced non-null, so a null from either throws here. The
     * dark path is decoded only when the light path is set.
     */
    private fun loadWallpaperSettings() {
        isBlur = (preferenceHelper.preferences.getBoolean("is_blur", true))
        lightWallpaperPath = AppUtils.readWallpaperFile(this, false)!!
        darkWallpaperPath = AppUtils.readWallpaperFile(this, true)!!
        if (lightWallpaperPath != "") {
            wallpaperBitmap = ActivityCompanion.decodeBitmap(lightWallpaperPath)
            blurredWallpaperBitmap = ActivityCompanion.decodeBitmap(darkWallpaperPath)
        }
    }

    /**
     * Reads the secure setting that lists enabled notification listeners and matches the package
     * name as a substring. With access, it registers the session listener and then shows the
     * panel. Without access, it opens the listener-access settings screen and the panel stays
     * hidden.
     */
    private fun showControlCenter() {
        Log.d("ntt", "showControlCenter")
        val listeners =
            Settings.Secure.getString(this.contentResolver, "enabled_notification_listeners")
        if (listeners != null && listeners.contains(this.packageName)) {
            listenerController.registerSessionListener()
            setControlCenterVisible(true)
        } else {
            // Yêu cấp cấp quyền
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

    }

    /**
     * The panel lives in its own window, so configuration changes reach it only through this
     * forwarding.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (controlPanel != null) {
            controlPanel!!.dispatchConfigurationChanged(newConfig)
        }
    }

    @SuppressLint("BatteryLife", "UnspecifiedImmutableFlag")
    override fun onCreate() {
        super.onCreate()
        preferenceHelper = PreferenceHelper(this)
        // Starts with a blank, non-playing track.
        trackInfo = TrackItem()
        trackInfo.playing = false
        trackInfo.artist = ""
        trackInfo.title = ""
        trackInfo.trackPackage = ""
        trackInfo.duration = null
        trackInfo.art = null
        AppUtils.applyLanguage(this)
        adSignalFactory = AdSignalFactory.getInstance(this)
        listenerController = MusicController(this)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // Registers the session listener at creation only when notification-listener access is
        // already granted; otherwise showControlCenter registers it later.
        val listeners =
            Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        if (listeners != null && listeners.contains(this.packageName)) {
            listenerController.registerSessionListener()
        }
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is taken
        // with a 1000 ms timeout and released straight after.
        wakeLock = (getSystemService(POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "YourApp:WakeLockTag"
        )
        notificationManager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the channel must exist before startForeground posts a
            // notification on it. IMPORTANCE_MIN keeps the notification silent and out of the
            // status bar.
            val notificationChannel = NotificationChannel("channel_control_center", getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val mainIntent = Intent(this, MainActivity::class.java)
        // All three PendingIntents use request code 0 but stay distinct because their intents name
        // different activities. FLAG_UPDATE_CURRENT refreshes the extras of an existing match, and
        // API 31 and later require a mutability flag such as FLAG_IMMUTABLE.
        val mainPendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val showIntent = Intent(this, ShowControlActivity::class.java)
        val showPendingIntent = PendingIntent.getActivity(this, 0, showIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val hideIntent = Intent(this, HideControlActivity::class.java)
        val hidePendingIntent = PendingIntent.getActivity(this, 0, hideIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notificationBuilder = NotificationCompat.Builder(this, "channel_control_center")
        notificationBuilder.setContentTitle(
            resources.getString(R.string.app_name))
        notificationBuilder.setTicker(
            resources.getString(R.string.app_name) + " is running")
        notificationBuilder.setContentText(
            getString(R.string.control_center_description))
        notificationBuilder.setSmallIcon(2131755009)
        notificationBuilder.setContentIntent(mainPendingIntent)
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN)
        notificationBuilder.setOngoing(true)
        notificationBuilder.addAction(
            NotificationCompat.Action(
                0, getString(R.string.hide_control_center), hidePendingIntent
            )
        )
        notificationBuilder.addAction(
            NotificationCompat.Action(
                0, getString(R.string.show_control_band), showPendingIntent
            )
        )
        notification = notificationBuilder.build()
        // Foreground id 1 is reused by every onStartCommand, which calls startForeground again
        // with the same notification.
        startForeground(1, notification)
        wakeLock.acquire(1000)
        wakeLock.release()
        // Inflated without a parent. iconView is the bar's background, which is tinted later by
        // casting its drawable to GradientDrawable.
        val tempView = LayoutInflater.from(this).inflate(R.layout.overlay_layout, null) as FrameLayout
        iconView = tempView.findViewById(R.id.fl_overlay_background)
        overlayView = FloatingView(this, preferenceHelper)
        overlayView.addView(tempView)
        overlayView.setOnClickListener(ControlCenterClickListener(this))
        overlayView.setOnLongPressListener(LongPressListener(this, 20))
        overlayView.setOnMoveAcceptedListener(ControlCenterHolder(this, 24))
        // The bar gets click, long-press, move-accepted and touch listeners, each built around
        // this service.
        overlayView.setOnTouchListener(GestureTouchListener(this, this))
        overlayManager = OverlayManager(this)
        scaleConfig = ScaleConfig()
        scaleConfig.scale = 1.4142f
        DeviceCapabilities.measureDisplay(windowManager)
        // Without write-settings access no panel is built, and the splash activity opens instead.
        // setControlCenterVisible can still create the panel later.
        if (Settings.System.canWrite(this)) {
            controlPanel = ControlPanel(this, preferenceHelper)
        } else {
            val splashIntent = Intent(this, SplashActivity::class.java)
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(splashIntent)
        }
        // The recording receiver is registered only when overlay access is granted. It is
        // registered as not exported, so only broadcasts from inside the app reach it.
        if (Settings.canDrawOverlays(this)) {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            recordingReceiver = SwitchingReceiver(this, 7)
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction("com.calrinia.ios.notificationcenter.applecontrol.service.action.startrecording")
                intentFilter.addAction("com.calrinia.ios.notificationcenter.applecontrol.service.action.stoprecording")
                Log.e("ControlCenterService", "startStopBroadCastReceiver: 1")
                ContextCompat.registerReceiver(this, recordingReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Teardown runs before super.onDestroy: overlays first, then the panel window, then the
     * receivers.
     */
    override fun onDestroy() {
        try {
            overlayManager.removeAll()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // The panel's window goes with the service. A panel that was never added is only logged.
        try {
            if (controlPanel != null) {
                windowManager.removeView(controlPanel)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // The receivers share one try, so an exception from unregistering the recording receiver
        // skips the panel's battery and rssi receivers. The panel's receivers are unregistered
        // through panel.service.
        try {
            if (recordingReceiver != null) {
                unregisterReceiver(recordingReceiver)
            }
            val panel = controlPanel
            if (panel != null) {
                val primaryReceiver = panel.batteryReceiver
                val panelContext: Context = panel.service
                panelContext.unregisterReceiver(primaryReceiver)
                val secondaryReceiver = panel.rssiReceiver
                if (secondaryReceiver != null) {
                    panelContext.unregisterReceiver(secondaryReceiver)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * START_STICKY lets the system restart the service with a null intent. That intent skips every
     * action branch and runs the full refresh with the icon shown.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // instance is set on the first start command of each created service and is not cleared here.
        if (instance !== this) {
            instance = this
        }
        var showIcon = true
        // Only an explicit false "is_show_icon" hides the bar; a missing extra or a null intent
        // keeps it.
        if (intent != null && !intent.getBooleanExtra("is_show_icon", true)) {
            showIcon = false
        }
        startForeground(1, notification)
        application = MyApplication.instance!!

        // The stop action leaves the foreground, which removes the notification, and ends the
        // service. None of the refresh below runs.
        if (intent != null && intent.action != null && intent.action == "com.control.iso.action.stopforeground") {
            Log.i("ControlCenterService", "Stop Service")
            stopForeground(true)
            stopSelf()
            return START_STICKY
        }
        // Each of the three update actions reloads one piece of state and returns without touching
        // the bar or the panel.
        if (intent != null && intent.action != null && intent.action == "com.control.iso.action.updatedata") {
            Log.i("ControlCenterService", "Update Service DATA")
            application.loadDataList()
            actionItems = application.dataList
            return START_STICKY
        }
        if (intent != null && intent.action != null && intent.action == "com.control.iso.action.updatewallapper") {
            Log.i("ControlCenterService", "Update Wallaper")
            loadWallpaperSettings()
            wallpaperType = preferenceHelper.preferences.getInt("wallpaper_type", 1)
            return START_STICKY
        }
        if (intent != null && intent.action != null && intent.action == "com.control.iso.action.updatewallapper.type") {
            wallpaperType = preferenceHelper.preferences.getInt("wallpaper_type", 1)
            return START_STICKY
        }
        // The setup-mode actions only set the bar's move flag, then fall through to the full
        // refresh.
        if (intent != null && intent.action != null && intent.action == "com.control.iso.setup.mode.on") {
            overlayView.setIsMoveToSetting(true)
        } else if (intent != null && intent.action != null && intent.action == "com.control.iso.setup.mod.off") {
            overlayView.setIsMoveToSetting(false)
        }
        loadWallpaperSettings()
        wallpaperType = preferenceHelper.preferences.getInt("wallpaper_type", 1)
        xPercent = preferenceHelper.preferences.getInt("pos_x", -1)
        yPercent = preferenceHelper.preferences.getInt("pos_y", -1)
        application.loadDataList()
        actionItems = application.dataList

        // Both overlay and write-settings access are required; if either is missing, the service
        // stops.
        if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
            try {
                overlayManager.addView(overlayView, scaleConfig)
                overlayView.setScale(1.0f)
            } catch (e: Exception) {
                // On failure, every overlay is removed and the bar is added once more, this time
                // outside any try.
                e.printStackTrace()
                overlayManager.removeAll()
                overlayManager.addView(overlayView, scaleConfig)
                overlayView.setScale(1.0f)
            }
            // Adds the panel hidden, so the show path only has to make it visible.
            setControlCenterVisible(false)
            actionOpen = 1026
            actionPower = 1029
            actionHome = 1029
            actionMenu = 1029
            vibrationEnabled = (preferenceHelper.preferences.getBoolean("is_vibration", true))
            floatingWidth = preferenceHelper.preferences.getInt("floatingview_width", 50)
            floatingHeight = preferenceHelper.preferences.getInt("floatingview_height", 30)
            floatingColor = preferenceHelper.preferences.getInt(
                "floatingview_color", Color.parseColor("#AAAAAA")
            )
            floatingOpacity = preferenceHelper.preferences.getInt("floatingview_opacity", 70)
            barPosition = preferenceHelper.preferences.getInt("bar_position", 2)
            // Place the floating bar on the chosen screen edge
            val floatingView = overlayView
            val params = floatingView.windowLayoutParams
            // floatingOpacity is a percentage, so the default 70 gives a window alpha of 0.7.
            params.alpha = floatingOpacity / 100.0f
            val viewContext = floatingView.context
            // padding is twice the integer resource in pixels. overMargin below is the negative of
            // one such unit, so the bar hangs past the screen edge by half the padding. At the
            // default floatingWidth of 50, the bar length is half the width dimension. The height
            // adds padding to floatingHeight percent of the height dimension.
            val padding = (viewContext.resources.getInteger(2131427343) * 2 * viewContext.resources.displayMetrics.density).toInt()
            val width = (floatingWidth / 100.0f * floatingView.resources.getDimension(2131166078)).toInt()
            floatingView.overMargin = -(viewContext.resources.getInteger(2131427343) * viewContext.resources.displayMetrics.density).toInt()
            floatingView.position = barPosition
            val height = padding + (floatingHeight / 100.0f * floatingView.resources.getDimension(2131166077)).toInt()
            Log.d("ntt", "updatePosition: width: $width")
            Log.d("ntt", "updatePosition: height: $height")
            val metrics = floatingView.displayMetrics
            // Positions (the bar's gravity is LEFT|BOTTOM, so y counts up from the bottom): 0 is the
            // bottom edge, centred horizontally. 1 and 2 are the left and right edges, centred
            // vertically. 3 is the top edge at the right, with y past the screen height. Values
            // outside 0 to 3 leave the params as they were.
            when (floatingView.position) {
                // Example: on a screen 1080 pixels wide with width 200, x = (1080 - 200) / 2 =
                // 440, which centres the bar.
                0 -> {
                    params.width = width
                    params.height = height
                    params.x = (metrics.widthPixels - width) / 2
                    params.y = floatingView.overMargin
                }
                1 -> {
                    // The side edges swap the two sizes so the bar runs vertically.
                    params.width = height
                    params.height = width
                    params.x = floatingView.overMargin
                    params.y = (metrics.heightPixels - width) / 2
                }
                2 -> {
                    params.width = height
                    params.height = width
                    // overMargin is negative, so subtracting it moves the bar right. With
                    // widthPixels 1080, height 60 and overMargin -10, x = 1080 - 60 + 10 = 1030,
                    // which leaves 10 pixels off screen.
                    params.x = metrics.widthPixels - height - floatingView.overMargin
                    params.y = (metrics.heightPixels - width) / 2
                }
                3 -> {
                    params.width = width
                    params.height = height
                    params.x = metrics.widthPixels - width
                    params.y = metrics.heightPixels + 20
                }
            }
            try {
                // Pushes the new size and place to the window the bar is already in. Errors are
                // printed, and the old layout stays.
                floatingView.windowManager.updateViewLayout(floatingView, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Position 0, and any value outside 1 to 3, falls to the last icon. The icon's
            // drawable must be a GradientDrawable for the tint below, or the cast throws
            // ClassCastException.
            if (barPosition == 2) {
                iconView.setImageResource(R.drawable.ic_left_right_floating)
            } else if (barPosition == 1) {
                iconView.setImageResource(R.drawable.ic_bottom_top_floating)
            } else if (barPosition == 3) {
                iconView.setImageResource(R.drawable.ic_left_center_floating)
            } else {
                iconView.setImageResource(R.drawable.ic_right_center_floating)
            }
            overlayManager.setMode(1)
            (iconView.drawable as GradientDrawable).setColor(floatingColor)
            if (!showIcon) {
                // With the icon hidden, the bar is removed right after being placed, while the
                // panel window stays added.
                removeOverlayViews()
            }
            // The show action opens the panel only on this permitted path and only if the panel
            // exists. Write access is checked again, and if it is missing the write-settings
            // screen opens instead.
            if (intent != null && intent.action != null && intent.action == "com.control.iso.action.show") {
                ControlCenterState.getInstance(this).setShowing(true)
                if (controlPanel != null) {
                    val canWrite = Settings.System.canWrite(this)
                    if (canWrite) {
                        controlPanel!!.setShowed(true)
                        Log.d("UDLay", "onStartCommand + init data true")
                        controlPanel!!.initData(true, true)
                        // When listener access exists, showControlCenter runs initData again
                        // through setControlCenterVisible(true). Otherwise the panel stays hidden
                        // and the settings screen opens.
                        showControlCenter()
                        if (controlPanel!!.panelView != null) {
                            // Resets each panel layer to full opacity whenever panelView exists.
                            controlPanel!!.panelView.alpha = 1f
                            controlPanel!!.wallpaperView.alpha = 1f
                            controlPanel!!.topLayout.alpha = 1f
                            controlPanel!!.contentLayout.alpha = 1f
                        }
                    } else {
                        DeviceCapabilities.openWriteSettings(this)
                    }
                }
            }
        } else {
            stopForeground(true)
            stopSelf()
        }
        return START_STICKY
    }

    /**
     * Binding is not supported; other code reaches the service through start intents or the
     * instance field.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        /**
         * The latest ControlCenterService that received a start command. It is null before that.
         */
        @JvmField
        var instance: ControlCenterService? = null
    }
}
