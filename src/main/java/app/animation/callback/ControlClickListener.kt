/*
 * Routes clicks from several unrelated views through one listener. The kind passed at construction
 * picks a branch, and that branch casts target to the type it expects and acts on it. Kind 0
 * forwards an alert button's stored message and a position message to handlers. Kind 5 grades a
 * rating dialog and either records the review inside the app or starts the Play in-app review
 * flow. Kind 3 drives the control-center panel: the clicked id first maps to one of twelve
 * shortcut slots, other ids toggle system settings, expand sliders or send media keys, and a slot
 * id launches the action of the service's action item at that slot.
 */
package app.animation.callback

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import app.controlcenter.NetworkState

import app.binding.ActivityMainBinding
import app.controlcenter.AsyncWorker
import app.controlcenter.BluetoothController
import app.controlcenter.SystemSettingsController
import app.colors.ColorPicker
import app.toggle.PanelControl
import app.controlcenter.ui.ControlCenterView
import app.controlcenter.ui.FadeAnimatorListener
import device.DeviceCapabilities
import app.model.ActionItem
import androidx.core.content.ContextCompat
import app.result.ResultHolder
import app.ui2.ReviewCompleteListener
import dialogs.RatingDialog
import com.google.android.play.core.review.ReviewManagerFactory

import app.controlcenter.TorchState
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.datepicker.MaterialCalendar
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo

import java.util.Locale

import kotlin.system.exitProcess

/** Click listener shared by several views; [kind] selects which handler runs for [target]. */
class ControlClickListener(val target: Any,
                           val kind: Int) : View.OnClickListener {
    /**
     * The target must have the type each kind casts to, otherwise the cast throws
     * ClassCastException: AlertController for 0, ControlCenterView for 3, ColorPicker for 4,
     * RatingDialog for 5, ResultHolder for 6 and MaterialCalendar for any other value. Kind 3 also
     * needs a non-null view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> sendPendingMessage(view)

            // Does nothing when no action view is expanded.
            1 -> (target as Toolbar).collapseActionView()

            3 -> onControlCenterAction(view!!)

            // Colour swatches carry their index in the view tag. A click on a view whose tag is
            // missing or not an Int is ignored.
            4 -> {
                view?.let { v ->
                    val index = v.tag
                    if (index is Int) {
                        (target as ColorPicker).setSelectedColor(index)
                    }
                }
            }

            5 -> onRatingAction()

            6 -> {
                val holder = target as ResultHolder
                // The result code is written before finish(), so it is already set when the
                // activity closes.
                holder.resultCode = 2
                holder.activity.finish()
            }

            else -> {
                // Kind 2 and any value not listed above also land here.
                val calendar = target as MaterialCalendar<*>
                // The calendar's own month/year toggle swaps its day and year selectors.
                calendar.view?.findViewById<View>(com.google.android.material.R.id.month_navigation_fragment_toggle)?.performClick()
            }
        }
    }

    /**
     * Sends a copy of the message bound to whichever of the controller's three views was clicked,
     * then always posts message 1 carrying the controller's position to its handler. A click on a
     * view that matches none, or whose message is null, sends only the second message.
     */
    private fun sendPendingMessage(view: View?) {
        val listener = target as AlertController
        val firstMessage = listener.firstMessage
        val secondMessage = listener.secondMessage
        val thirdMessage = listener.thirdMessage
        val msg = if (view == listener.firstView && firstMessage != null) {
            // Message.obtain(original) makes a fresh copy because a Message instance can be sent
            // only once. The stored template therefore stays reusable for later clicks.
            Message.obtain(firstMessage)
        } else if (view == listener.secondView && secondMessage != null) {
            Message.obtain(secondMessage)
        } else if (view == listener.thirdView && thirdMessage != null) {
            Message.obtain(thirdMessage)
        } else {
            null
        }
        // The button's message is queued before the position message below.
        msg?.sendToTarget()
        listener.handler.obtainMessage(1, listener.position).sendToTarget()
    }

    /**
     * Ratings fall into three bands. A rating of 0 shows a toast from a string resource and leaves
     * the dialog open. Above 0 up to 4.0 records the review as handled inside the app. Above 4.0
     * asks the Play review API for a review flow. For example, 4.0 takes the second band and 4.5
     * the third.
     */
    private fun onRatingAction() {
        val dialog = target as RatingDialog
        if (dialog.ratingBar.rating == 0f) {
            Toast.makeText(dialog.context, dialog.context.resources.getString(2131952130), Toast.LENGTH_SHORT)
                .show()
        } else if (dialog.ratingBar.rating <= 4.0f) {
            // The callback must be non-null for either non-zero band; the !! throws otherwise.
            val state = dialog.callback!!
            val exitApp = state.exitApp
            val ratingDialog = state.dialog
            val activity = state.activity
            // With exitApp set, the same cleanup runs and then two calls end everything.
            // finishAffinity closes this activity and those below it in its task with the same
            // affinity, and exitProcess(1) ends the process. The lines after this block therefore
            // run only when exitApp is false.
            if (exitApp) {
                activity.preferenceHelper.markReviewHandled()
                ratingDialog.dismiss()
                Toast.makeText(activity, activity.getString(2131952161), Toast.LENGTH_SHORT).show()
                activity.binding.rateBanner.visibility = View.GONE
                activity.binding.rateLabel.visibility = View.GONE
                activity.finishAffinity()
                exitProcess(1)
            }
            // Without exitApp the activity stays open; only the dialog closes and the rate banner
            // and label are hidden.
            activity.preferenceHelper.markReviewHandled()
            ratingDialog.dismiss()
            Toast.makeText(activity, activity.getString(2131952161), Toast.LENGTH_SHORT).show()
            activity.binding.rateBanner.visibility = View.GONE
            activity.binding.rateLabel.visibility = View.GONE
        } else {
            val state = dialog.callback!!
            val activityContext: Context = state.activity
            val applicationContext = activityContext.applicationContext
            val context = applicationContext ?: activityContext
            val reviewManager = ReviewManagerFactory.create(context)
            val task: Task<ReviewInfo> = reviewManager.requestReviewFlow()
            // requestReviewFlow completes asynchronously. ReviewCompleteListener receives the
            // finished task together with the manager and the same state the low-rating branch
            // uses.
            task.addOnCompleteListener(ReviewCompleteListener(reviewManager, state.activity, state.exitApp, state.dialog))
        }
    }

    /**
     * Resolves the clicked id in two steps. A shortcut id becomes a slot position 0–11, and any
     * other id gives -1 and is handled by the id switch below. A slot position is then checked
     * against the service's action items and dispatched by the item's action code.
     */
    private fun onControlCenterAction(view: View) {
        val id = view.id
        val panel = target as ControlCenterView
        // shortcut buttons select a position in the service's action list
        val position = when (id) {
            2131362003 -> 0
            2131362004 -> 1
            2131362005 -> 2
            2131362006 -> 3
            2131362007 -> 4
            2131362008 -> 5
            2131362009 -> 6
            2131362010 -> 7
            2131362011 -> 8
            2131362012 -> 9
            2131362013 -> 10
            2131362014 -> 11
            else -> -1
        }
        if (position == -1) {
            when (id) {
                2131362113 -> {
                    // Rotation toggles the system accelerometer_rotation setting. The icons and
                    // the arrow animation here use the value read before the write: 1 plays the
                    // on-arrow animation, anything else plays the off one. The state icon always
                    // gets the rotate animation.
                    val state = (panel.controller.rotationController as SystemSettingsController).isAutoRotateEnabled()
                    panel.rotationStateIcon.setImageLevel(state)
                    panel.rotationArrowIcon.setImageLevel(state)
                    if (state == 1) {
                        panel.rotationArrowIcon.clearAnimation()
                        panel.rotationArrowIcon.startAnimation(AnimationUtils.loadAnimation(panel.service, R.anim.rotate_arrow_on))
                    } else {
                        panel.rotationArrowIcon.clearAnimation()
                        panel.rotationArrowIcon.startAnimation(AnimationUtils.loadAnimation(panel.service, R.anim.rotate_arrow_off))
                    }
                    panel.rotationStateIcon.clearAnimation()
                    panel.rotationStateIcon.startAnimation(AnimationUtils.loadAnimation(panel.service, R.anim.rotate_icon))
                    // newState flips the current value: 1 becomes 0, and 0 or any other value
                    // becomes 1.
                    val newState =
                        if ((panel.controller.rotationController as SystemSettingsController).isAutoRotateEnabled() != 1) 1 else 0
                    val rotation = panel.controller.rotationController as SystemSettingsController
                    // Writing this setting throws SecurityException when the app may not modify
                    // system settings. The exception is printed and the click ends there, so the
                    // status text below shows only a change that was made.
                    try {
                        Settings.System.putInt(
                            (rotation.context as Context).contentResolver,
                            "accelerometer_rotation",
                            newState
                        )
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        return
                    }
                    val s = panel.service.getString(2131952016)
                    // The flag passed is true when rotation has just been turned off, that is,
                    // when newState is 0.
                    panel.callback.showStatusText(s, newState != 1)
                }

                2131362115 -> {
                    Log.d("ntt", "onClick: R.id.center_container_13")
                    // Ringer changes need notification policy access; without it the click does
                    // nothing at all.
                    if (DeviceCapabilities.isNotificationPolicyAccessGranted(panel.service)) {
                        panel.service.packageManager
                        val notificationManager = panel.service.applicationContext
                            .getSystemService("notification") as NotificationManager
                        (panel.controller.ringerController as PanelControl).toggleRingerMode()
                        val isSilent = (panel.controller.ringerController as PanelControl).isSilent()
                        Log.d("ntt", "onClick: boolean isSilent:$isSilent")
                        if (isSilent) {
                            panel.silentModeIcon.setImageResource(2131231293)
                            panel.silentModeLabel.text = panel.service.getString(2131952012)
                            panel.silentModeButton.setBackgroundResource(2131231109)
                        } else {
                            panel.silentModeIcon.setImageResource(2131231292)
                            panel.silentModeLabel.text = panel.service.getString(2131952075)
                            panel.silentModeButton.setBackgroundResource(2131231110)
                        }
                        val s = panel.service.getString(2131952012)
                        panel.callback.showStatusText(s, isSilent)
                    }
                }

                2131362116 -> {
                    // Runs the same steps as the previous id, without the isSilent log line.
                    Log.d("ntt", "onClick: R.id.center_container_14")
                    if (DeviceCapabilities.isNotificationPolicyAccessGranted(panel.service)) {
                        panel.service.packageManager
                        val notificationManager = panel.service.applicationContext
                            .getSystemService("notification") as NotificationManager
                        (panel.controller.ringerController as PanelControl).toggleRingerMode()
                        val isSilent = (panel.controller.ringerController as PanelControl).isSilent()
                        if (isSilent) {
                            panel.silentModeIcon.setImageResource(2131231293)
                            panel.silentModeLabel.text = panel.service.getString(2131952012)
                            panel.silentModeButton.setBackgroundResource(2131231109)
                        } else {
                            panel.silentModeIcon.setImageResource(2131231292)
                            panel.silentModeLabel.text = panel.service.getString(2131952075)
                            panel.silentModeButton.setBackgroundResource(2131231110)
                        }
                        val s = panel.service.getString(2131952012)
                        panel.callback.showStatusText(s, isSilent)
                    }
                }

                2131362114 -> {
                    // Shows the timeout picker by hiding the dim overlay and revealing the panel,
                    // then animates it. A boolean resource adds a pop animation started first, and
                    // the orientation check picks the landscape or portrait entry animation.
                    panel.screenTimeoutDimOverlay.visibility = View.GONE
                    panel.screenTimeoutPanel.visibility = View.VISIBLE
                    val context: Context = panel.service
                    if (context.resources.getBoolean(2131034118)) {
                        panel.screenTimeoutPanel.startAnimation(panel.timeoutPopAnim)
                    }
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        panel.screenTimeoutPanel.startAnimation(panel.timeoutLandscapeAnim)
                    } else {
                        panel.screenTimeoutPanel.startAnimation(panel.timeoutPortraitAnim)
                    }
                }

                2131362917 -> {
                    (panel.controller.airplaneController as SystemSettingsController).openAirplaneModeSettings()
                    panel.callback.dismiss()
                }

                2131362918 -> {
                    val launcher = panel.controller.mobileDataController as NetworkState
                    val intent = Intent("android.settings.DATA_ROAMING_SETTINGS")
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context
                    // that is not an Activity. The same flag is set on the other intents launched
                    // from the panel's service.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    (launcher.context as Context).startActivity(intent)
                    panel.callback.dismiss()
                }

                2131362919 -> {
                    // The new state is predicted from WifiManager before the toggle: 1 when Wi-Fi
                    // is currently off. The icon and status text use this prediction rather than
                    // reading the state after AsyncWorker with mode 1 is started.
                    val newState =
                        if (!((panel.controller.wifiController as PanelControl).source as WifiManager).isWifiEnabled) 1 else 0
                    panel.notificationSliderIcon.setImageLevel(newState)
                    val wifi = panel.controller.wifiController as PanelControl
                    AsyncWorker(wifi, 1).execute()
                    val s = panel.service.getString(2131952018)
                    panel.callback.showStatusText(s, newState == 1)
                    panel.callback.dismiss()
                }

                2131362920 -> {
                    // Bluetooth is flipped the same way: any value other than 1 becomes 1, and 1
                    // becomes 0. The icon is then set from the value read back after
                    // setBluetoothEnabled. On SDK 31 and below the panel closes first and the
                    // status text is shown. Above 31 the panel closes only after the icon update,
                    // and no status text appears.
                    val newState =
                        if ((panel.controller.bluetoothController as BluetoothController).isBluetoothEnabled() != 1) 1 else 0
                    (panel.controller.bluetoothController as BluetoothController).setBluetoothEnabled(newState)
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk <= 31) {
                        panel.callback.dismiss()
                    }
                    panel.bluetoothStateIcon.setImageLevel(
                        (panel.controller.bluetoothController as BluetoothController).isBluetoothEnabled()
                    )
                    val s = panel.service.getString(2131952011)
                    if (sdk > 31) {
                        panel.callback.dismiss()
                    } else {
                        panel.callback.showStatusText(s, newState == 1)
                    }
                }

                2131362983 -> {
                    (panel.controller.screenController as PanelControl).setScreenTimeout(0)
                    panel.closeExpandedPanel()
                    panel.setScreenTimeoutView(0)
                }

                2131362984 -> {
                    (panel.controller.screenController as PanelControl).setScreenTimeout(1)
                    panel.closeExpandedPanel()
                    panel.setScreenTimeoutView(1)
                }

                2131362985 -> {
                    (panel.controller.screenController as PanelControl).setScreenTimeout(2)
                    panel.closeExpandedPanel()
                    panel.setScreenTimeoutView(2)
                }

                2131362986 -> {
                    (panel.controller.screenController as PanelControl).setScreenTimeout(3)
                    panel.closeExpandedPanel()
                    panel.setScreenTimeoutView(3)
                }

                2131362987 -> {
                    (panel.controller.screenController as PanelControl).setScreenTimeout(4)
                    panel.closeExpandedPanel()
                    panel.setScreenTimeoutView(4)
                }

                2131362988 -> {
                    (panel.controller.screenController as PanelControl).setScreenTimeout(5)
                    panel.closeExpandedPanel()
                    panel.setScreenTimeoutView(5)
                }

                2131362033 -> {
                    // Expands the brightness slider. The dim overlay fades from alpha 0 to 1 over
                    // a duration taken from an integer resource, with FadeAnimatorListener mode 2
                    // attached.
                    panel.screenTimeoutDimOverlay.alpha = 0f
                    panel.screenTimeoutDimOverlay.visibility = View.VISIBLE
                    panel.screenTimeoutDimOverlay.animate().alpha(1f)
                        .setDuration(panel.resources.getInteger(2131427335).toLong())
                        .setListener(FadeAnimatorListener(panel, 2)).start()
                    panel.mIconCheckLayout.visibility = View.GONE
                    panel.brightnessSliderIcon.visibility = View.GONE
                    val context: Context = panel.service
                    // As for the timeout panel, a boolean resource adds a pop animation, then the
                    // orientation picks the side or normal expand animation. These animations run
                    // on volumeSlider.
                    if (context.resources.getBoolean(2131034118)) {
                        panel.volumeSlider.startAnimation(panel.expandPopAnim)
                    }
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        panel.volumeSlider.startAnimation(panel.expandInSideAnim)
                    } else {
                        panel.volumeSlider.startAnimation(panel.expandInAnim)
                    }
                    val slider = panel.brightnessSlider
                    val screen = panel.controller.screenController as PanelControl
                    var brightness = 0
                    try {
                        brightness = Settings.System.getInt(
                            (screen.source as Context).contentResolver,
                            "screen_brightness"
                        )
                    } catch (e: Settings.SettingNotFoundException) {
                        // brightness stays 0
                    }
                    // The system brightness is read as an integer and multiplied by 4 for the
                    // slider, so 128 gives progress 512. If the setting is missing, the progress
                    // is 0.
                    slider.setProgress(brightness * 4)
                }

                2131362425 -> {
                    panel.brightnessModeIcon.setImageLevel(
                        if (!(panel.controller.screenController as PanelControl).isAutoBrightness()) 1 else 0
                    )
                    val screen = panel.controller.screenController as PanelControl
                    // Mode 1 is automatic and 0 is manual. The icon above gets level 1 when
                    // switching to automatic.
                    // As for rotation, a write that the app may not make is only printed.
                    try {
                        if (!screen.isAutoBrightness()) {
                            Settings.System.putInt(
                                (screen.source as Context).contentResolver,
                                "screen_brightness_mode",
                                1
                            )
                        } else {
                            Settings.System.putInt(
                                (screen.source as Context).contentResolver,
                                "screen_brightness_mode",
                                0
                            )
                        }
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                }

                // The three media buttons forward the next, play/pause and previous key codes
                // through the service's listener controller.
                2131362430 -> panel.service.listenerController.sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT)

                2131362432 -> panel.service.listenerController.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)

                2131362434 -> panel.service.listenerController.sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS)

                2131362625 -> {
                    // The chosen music app's package is stored under "music_app_package"; the read
                    // gives an empty string when none was saved.
                    val packageName = panel.settingsStore.getPreferences()
                        .getString("music_app_package", "")
                    // A null or empty stored package opens MusicAppActivity so one can be chosen.
                    // The panel is dismissed in both cases.
                    // So does an app that can no longer be launched.
                    if (packageName != null && packageName != "" && panel.service.packageManager.getLaunchIntentForPackage(packageName) != null) {
                        (panel.controller.musicController as PanelControl).launchApp(packageName)
                        panel.callback.dismiss()
                    } else {
                        val i = Intent(panel.service, MusicAppActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        panel.service.startActivity(i)
                        panel.callback.dismiss()
                    }
                }

                2131362827 -> {
                    // Expands the volume sliders. It hides the other panels and the music slider
                    // icon, fades the dim overlay in with FadeAnimatorListener mode 0, and bounces
                    // the notification, music and alarm sliders.
                    panel.calculatorPanel.visibility = View.GONE
                    panel.bottomPanel.visibility = View.GONE
                    panel.clockPanel.visibility = View.GONE
                    panel.soundPanel.visibility = View.GONE
                    panel.sidePanel.visibility = View.GONE
                    panel.lowerPanel.visibility = View.GONE
                    panel.screenTimeoutDimOverlay.alpha = 0f
                    panel.screenTimeoutDimOverlay.visibility = View.VISIBLE
                    panel.screenTimeoutDimOverlay.animate().alpha(1f)
                        .setDuration(panel.resources.getInteger(2131427335).toLong())
                        .setListener(FadeAnimatorListener(panel, 0)).start()
                    panel.musicSliderIcon.visibility = View.GONE
                    panel.timerPanel.visibility = View.GONE
                    panel.mediaPanel.visibility = View.GONE
                    panel.notificationSlider.startAnimation(panel.bounceAnim)
                    panel.musicSlider.startAnimation(panel.bounceAnim)
                    panel.alarmSlider.startAnimation(panel.bounceAnim)
                    val slider = panel.ringerSlider
                    val controller = panel.controller
                    val musicVolume = ((controller.volumeController as PanelControl).source as AudioManager)
                        .getStreamVolume(AudioManager.STREAM_MUSIC)
                    // The ringer slider scales the music stream volume to its own range,
                    // multiplying before the integer division. With a slider max of 100, volume 7
                    // and a stream maximum of 15, it gets 700 / 15 = 46.
                    slider.setProgress(
                        panel.ringerSlider.getMax() * musicVolume /
                                (controller.volumeController as PanelControl).getMaxVolume(AudioManager.STREAM_MUSIC)
                    )
                }
            }
        }
        // A slot position with no matching action item plays the status animation on the dim
        // overlay and stops. For example, position 5 does this when only 3 items exist.
        if (position != -1 && position >= panel.service.actionItems.size) {
            panel.screenTimeoutDimOverlay.startAnimation(panel.statusShowAnim)
            return
        }
        if (position != -1 && panel.service.actionItems.size > position) {
            // The item's action code selects the launcher. For many actions, a set packageName and
            // activityLaunch open a user-chosen app instead of the default intent.
            val data = panel.service.actionItems[position] as ActionItem
            val action = data.action
            val pName = data.packageName
            val className = data.activityLaunch
            when (action) {
                // flashlight
                1010 -> if (ContextCompat.checkSelfPermission(panel.service, "android.permission.CAMERA") == 0) {
                    // A permission result of 0 is PERMISSION_GRANTED. The torch is set to the
                    // opposite of its current state, then torchOn is read again, so the icon
                    // level, background, image and tint show the state after the change.
                    val flashlight = panel.controller.flashlightController as SystemSettingsController
                    flashlight.setTorchEnabled(!(flashlight.context as TorchState).torchOn)
                    val state =
                        if (((panel.controller.flashlightController as SystemSettingsController).context as TorchState).torchOn) 1 else 0
                    panel.shortcutIcons[position].setImageLevel(state)
                    if (state != 0) {
                        view.setBackgroundResource(2131231108)
                        panel.shortcutIcons[position].setImageResource(2131231197)
                        panel.shortcutIcons[position].drawable.setColorFilter(
                            panel.service.resources.getColor(2131099836),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    } else {
                        view.setBackgroundResource(2131231104)
                        panel.shortcutIcons[position].setImageResource(2131231196)
                        panel.shortcutIcons[position].drawable.setColorFilter(
                            panel.service.resources.getColor(2131100557),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    }
                } else {
                    // Without camera permission the panel requests it and closes instead of
                    // toggling.
                    DeviceCapabilities.requestCameraPermission(panel.service)
                    panel.callback.dismiss()
                }

                // camera
                1028 -> if (pName != null && pName != "") {
                    panel.openApp(pName, className)
                } else {
                    // With no stored app, the still-image camera intent is tried. If nothing
                    // handles it, the app chooser opens and the method returns before dismiss,
                    // leaving the panel open; the timer, calculator and settings actions below
                    // dismiss after the chooser too.
                    val m: Context = panel.service
                    try {
                        val i = Intent("android.media.action.STILL_IMAGE_CAMERA")
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        m.startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        panel.openChooseApp(position, "Camera")
                        return
                    }
                    panel.callback.dismiss()
                }

                // Screen recording ignores any stored package.
                1032 -> panel.startScreenRecord()

                // open a chosen app if it is still installed
                2000 -> {
                    if (pName != null && pName != "") {
                        val context: Context = panel.service
                        // The stored package is opened only when some launcher activity belongs to
                        // it. An empty name, or an app that is no longer installed or launchable,
                        // shows a toast, closes the panel, reloads the action list and re-lays out
                        // the shortcuts.
                        val packageNames = ArrayList<String>()
                        val intent = Intent("android.intent.action.MAIN", null)
                        intent.addCategory("android.intent.category.LAUNCHER")
                        for (resolveInfo in context.packageManager.queryIntentActivities(intent, 0)) {
                            packageNames.add(resolveInfo.activityInfo.packageName)
                        }
                        if (packageNames.contains(pName)) {
                            panel.openApp(pName, className)
                            return
                        }
                    }
                    val context: Context = panel.service
                    Toast.makeText(context, context.getString(2131952027), Toast.LENGTH_SHORT).show()
                    panel.callback.dismiss()
                    panel.appState.loadDataList()
                    panel.relayout()
                }

                // timer
                1000 -> if (pName != null && pName != "") {
                    // The actions from here on share one pattern. A stored package opens through
                    // openApp; otherwise a system intent is started, and if no activity handles
                    // it, openChooseApp shows the chooser for this slot with a label. The panel is
                    // dismissed either way.
                    panel.openApp(pName, className)
                } else {
                    val intent = Intent("android.intent.action.SET_TIMER")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        panel.service.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        panel.openChooseApp(position, panel.service.getString(2131952049))
                    }
                    panel.callback.dismiss()
                }

                // calculator
                1001 -> if (pName != null && pName != "") {
                    panel.openApp(pName, className)
                } else {
                    val list = ArrayList<HashMap<String, Any>>()
                    val packageManager = panel.service.packageManager
                    // The first launchable installed package whose lowercased name contains "calcul" is used,
                    // in the order the package manager returns them. The category intent is used
                    // only when none match.
                    for (packageInfo in packageManager.getInstalledPackages(0)) {
                        if (packageInfo.packageName.toString().lowercase(Locale.getDefault())
                                .contains("calcul") && packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null
                        ) {
                            val map2 = HashMap<String, Any>()
                            map2["appName"] = packageInfo.applicationInfo!!.loadLabel(packageManager)
                            map2["packageName"] = packageInfo.packageName
                            list.add(map2)
                        }
                    }
                    if (list.size >= 1) {
                        // The non-null assertion holds because the filter above kept only packages
                        // with a launch intent.
                        val `in` =
                            packageManager.getLaunchIntentForPackage(list[0]["packageName"] as String)!!
                        `in`.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        panel.service.startActivity(`in`)
                    } else {
                        val calIntent = Intent()
                        calIntent.action = "android.intent.action.MAIN"
                        calIntent.addCategory("android.intent.category.APP_CALCULATOR")
                        calIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            panel.service.startActivity(calIntent)
                        } catch (e: ActivityNotFoundException) {
                            panel.openChooseApp(position, panel.service.getString(2131952039))
                        }
                    }
                    panel.callback.dismiss()
                }

                // display settings
                1993 -> if (pName != null && pName != "") {
                    panel.openApp(pName, className)
                } else {
                    val intent = Intent("android.settings.DISPLAY_SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    Log.d("ntt", "Dark mode")
                    try {
                        panel.service.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        panel.openChooseApp(position, panel.service.getString(2131952061))
                    }
                    panel.callback.dismiss()
                }

                // notes
                1994 -> if (pName != null && pName != "") {
                    panel.openApp(pName, className)
                } else {
                    // Notes default to one fixed package's launch intent rather than an implicit
                    // action. A null intent, not an exception, therefore sends the user to the
                    // chooser.
                    val `in` = panel.service.packageManager.getLaunchIntentForPackage("com.google.android.keep")
                    if (`in` != null) {
                        panel.service.startActivity(`in`)
                    } else {
                        panel.openChooseApp(position, panel.service.getString(2131952107))
                    }
                    panel.callback.dismiss()
                }

                // battery saver
                1997 -> if (pName != null && pName != "") {
                    panel.openApp(pName, className)
                } else {
                    val batteryIntent = Intent("android.settings.BATTERY_SAVER_SETTINGS")
                    batteryIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        panel.service.startActivity(batteryIntent)
                    } catch (e: ActivityNotFoundException) {
                        panel.openChooseApp(position, panel.service.getString(2131952033))
                    }
                    panel.callback.dismiss()
                }

                // sound recorder
                1998 -> if (pName != null && pName != "") {
                    panel.openApp(pName, className)
                } else {
                    val intent = Intent("android.provider.MediaStore.RECORD_SOUND")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        panel.service.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        panel.openChooseApp(position, panel.service.getString(2131952149))
                    }
                    panel.callback.dismiss()
                }

                // alarms
                1999 -> if (pName != null && pName != "") {
                    panel.openApp(pName, className)
                } else {
                    val intent = Intent("android.intent.action.SHOW_ALARMS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        panel.service.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        panel.openChooseApp(position, panel.service.getString(2131952021))
                    }
                    panel.callback.dismiss()
                }
            }
        }
    }
}
