/*
 * Handles clicks on the main screen, with each listener fixed to one action code that picks a
 * branch of onClick. The branches read and change MainActivity's state directly: its binding
 * views, the isClickEnabled tap guard, the isAwaitingShareResult flag, the service switch and the
 * launchers. Most feature rows follow one path. A guarded tap shows a PromptHelper prompt only
 * while the service switch is on and shows a toast otherwise. The prompt carries a
 * MainActionCallback whose code picks the screen to open, and a MainActivityRunnable is posted 500
 * ms later. Action 8 changes the switch and the service state only after a chain of overlay,
 * settings-write, media, notification-listener, phone-state and notification permission checks.
 */
package app.ui2

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionInAppActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.tutorial.TutorialActivity
import device.DeviceCapabilities
import helpers.PromptHelper
import listeners.DialogClickHandler
import model.ActionType
import state.EnabledState
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.ActiveControlCenterActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.position.PositionActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.preview.PreviewActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity

/**
 * One instance serves one view. Any action value with no branch of its own falls to else.
 */
class MainClickListener(
    private val activity: MainActivity,
    private val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read, so the result depends only on action and the activity's
     * current state.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                try {
                    // isAwaitingShareResult stops a second tap from opening another chooser. It is
                    // set only after startActivityForResult returns, and nothing in this listener
                    // clears it.
                    if (!activity.isAwaitingShareResult) {
                        with(activity) {
                            binding.shareLayout.visibility = View.GONE
                            // The shared text is the app name, the try_it string and a Play Store
                            // link built from this package's own packageName, so the link always
                            // matches the installed package.
                            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    (
                                        "${getString(R.string.app_name)} ${getString(R.string.try_it)} " +
                                            "https://play.google.com/store/apps/details?id=$packageName"
                                    )
                                )
                            }
                            // Hides the navigation bar in sticky immersive mode while the chooser
                            // is showing.
                            window.decorView.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            // The chooser's result comes back to the activity under
                            // REQUEST_CODE_SHARE.
                            startActivityForResult(
                                Intent.createChooser(sendIntent, getString(R.string.share_this_app)),
                                MainActivity.REQUEST_CODE_SHARE
                            )
                            isAwaitingShareResult = true
                        }
                    }
                } catch (e: Exception) {
                    // Any exception is logged and swallowed. Because isAwaitingShareResult is
                    // assigned last, a failing launch leaves it false, so the next tap can try
                    // again.
                    e.printStackTrace()
                    Log.d("ntt", "onClickLayoutShare: ${Unit}")
                }
            }

            1 -> {
                // isClickEnabled acts as a one-shot tap guard. It is cleared before anything else,
                // so further taps do nothing until it is set back to true.
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    // ACTION_VIEW on an https Uri opens the policy page in whichever app handles
                    // such links.
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://policy-site.example/policy")
                        )
                    )
                    // View.postDelayed runs MainActivityRunnable code 5 on the main thread about
                    // 500 ms later. Each guarded row posts its own code on its own view.
                    activity.binding.policyView.postDelayed(
                        MainActivityRunnable(activity, 5),
                        500L
                    )
                }
            }

            2 -> {
                // The new value always differs from the old one, so any checked-change listener on
                // toggleSwitch fires just as it would on a direct tap.
                activity.binding.toggleSwitch.setChecked(!activity.binding.toggleSwitch.isChecked)
            }

            // Actions 3, 4, 5, 11, 12 and 13 share one shape: clear the guard, prompt or toast
            // depending on the service switch, then post a runnable. The post happens whether or
            // not the prompt appeared.
            3 -> {
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    if (activity.binding.permissionSwitch.isChecked) {
                        // MainActionCallback code 0 leads to PreviewActivity.
                        PromptHelper.showPrompt(
                            activity,
                            activity.getString(R.string.your_permission),
                            ActionType.brightness,
                            MainActionCallback(activity, 0)
                        )
                    } else {
                        // With the service switch off, only the toast shows and no screen opens.
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.permission_granted),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Runnable code 6 is posted on actionView.
                    activity.binding.actionView.postDelayed(
                        MainActivityRunnable(activity, 6),
                        500L
                    )
                }
            }

            4 -> {
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    if (activity.binding.permissionSwitch.isChecked) {
                        // Code 1 leads to MusicAppActivity, and runnable code 4 follows.
                        PromptHelper.showPrompt(
                            activity,
                            activity.getString(R.string.your_permission),
                            ActionType.brightness,
                            MainActionCallback(activity, 1)
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.permission_granted),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    activity.binding.actionView.postDelayed(
                        MainActivityRunnable(activity, 4),
                        500L
                    )
                }
            }

            5 -> {
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    if (activity.binding.permissionSwitch.isChecked) {
                        // Code 2 leads to BackgroundActivity, and runnable code 2 follows.
                        PromptHelper.showPrompt(
                            activity,
                            activity.getString(R.string.your_permission),
                            ActionType.brightness,
                            MainActionCallback(activity, 2)
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.permission_granted),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    activity.binding.actionView.postDelayed(
                        MainActivityRunnable(activity, 2),
                        500L
                    )
                }
            }

            // Unlike the rows around it, this branch has no tap guard and posts no runnable, so
            // repeated taps each act.
            6 -> {
                if (activity.binding.permissionSwitch.isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android 12 and later the exact-alarm grant is checked first. Without
                        // it, the user is sent to the system page to grant it and no prompt
                        // appears.
                        if (activity.alarmManager.canScheduleExactAlarms()) {
                            PromptHelper.showPrompt(
                                activity,
                                activity.getString(R.string.your_permission),
                                ActionType.brightness,
                                MainActionCallback(activity, 3)
                            )
                        } else {
                            val intent = Intent()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // The inner version check repeats the outer one, so the action is
                                // always set before the launch.
                                intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                            }
                            activity.startActivity(intent)
                        }
                    } else {
                        // Below Android 12, exact alarms need no special grant, so the prompt goes
                        // straight on with code 4. Codes 3 and 4 open the same screen.
                        PromptHelper.showPrompt(
                            activity,
                            activity.getString(R.string.your_permission),
                            ActionType.brightness,
                            MainActionCallback(activity, 4)
                        )
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.permission_granted),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            7 -> {
                // No guard and no switch check apply here. The prompt always shows, and code 5
                // leads to RecordSettingActivity.
                PromptHelper.showPrompt(
                    activity,
                    activity.getString(R.string.your_permission),
                    ActionType.brightness,
                    MainActionCallback(activity, 5)
                )
            }

            8 -> {
                // The switch moves only when overlay and system-settings write access are both
                // held. If either is missing, the last else stops the service, opens
                // PermissionInAppActivity and forces the switch off.
                if (Settings.canDrawOverlays(activity) && Settings.System.canWrite(activity)) {
                    // Media access: audio on Android 13+, storage read/write before that
                    val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                    } else {
                        ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    }
                    // Missing media access ends the same way as missing overlay or write access.
                    if (granted) {
                        // Notification-listener access and READ_PHONE_STATE come next. If either
                        // is missing, the restricted-settings dialog opens, and its Start button
                        // is handled by DialogClickHandler code 1.
                        if (DeviceCapabilities.isNotificationListenerEnabled(activity) &&
                            ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        ) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // READ_PHONE_STATE already passed above, so on Android 13 and
                                // later the POST_NOTIFICATIONS grant decides this branch.
                                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                                    ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    // Only here does the switch actually flip. EnabledState gets
                                    // the new value, so going from off to on passes true to
                                    // updateServiceState.
                                    activity.binding.permissionSwitch.setChecked(!activity.binding.permissionSwitch.isChecked)
                                    EnabledState.get(activity).updateServiceState(activity.binding.permissionSwitch.isChecked)
                                } else {
                                    // Whatever the switch showed before, a missing notification
                                    // grant turns it off, stops the service and hides the share
                                    // layout, and EnabledState is not updated.
                                    activity.binding.permissionSwitch.setChecked(false)
                                    activity.stopControlService()
                                    activity.binding.shareLayout.visibility = View.GONE
                                }
                            } else {
                                // This check repeats the outer condition, so below Android 13 the
                                // toggle branch is the one taken.
                                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                    activity.binding.permissionSwitch.setChecked(!activity.binding.permissionSwitch.isChecked)
                                    EnabledState.get(activity).updateServiceState(activity.binding.permissionSwitch.isChecked)
                                } else {
                                    activity.binding.permissionSwitch.setChecked(false)
                                    activity.stopControlService()
                                    activity.binding.shareLayout.visibility = View.GONE
                                }
                            }
                        } else {
                            val builder = AlertDialog.Builder(activity)
                            builder.setTitle(activity.getString(R.string.restricted_settings))
                            builder.setMessage(activity.getString(R.string.restricted_settings_desc))
                            val positiveText = activity.getString(R.string.start)
                            val positiveListener = DialogClickHandler(activity, 1)
                            builder.setPositiveButton(positiveText, positiveListener)
                            val dialog = builder.create()
                            dialog.show()
                        }
                    } else {
                        // The service is stopped before the permission screen opens. The screen's
                        // result arrives through settingsLauncher's callback, and the switch is
                        // forced off right after the launch.
                        activity.stopControlService()
                        val intent = PermissionInAppActivity.newIntent(activity)
                        activity.settingsLauncher.launch(intent)
                        activity.binding.permissionSwitch.setChecked(false)
                    }
                } else {
                    activity.stopControlService()
                    val intent = PermissionInAppActivity.newIntent(activity)
                    activity.settingsLauncher.launch(intent)
                    activity.binding.permissionSwitch.setChecked(false)
                }
            }

            9 -> {
                // This only unchecks the switch. Nothing here stops the service or updates
                // EnabledState.
                activity.binding.permissionSwitch.setChecked(false)
            }

            10 -> {
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    // This opens the tutorial with no prompt and no switch check, and runnable
                    // code 8 follows on tutorialView.
                    activity.startActivity(TutorialActivity.newIntent(activity))
                    activity.binding.tutorialView.postDelayed(
                        MainActivityRunnable(activity, 8),
                        500L
                    )
                }
            }

            11 -> {
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    if (activity.binding.permissionSwitch.isChecked) {
                        // Code 6 leads to ActiveControlCenterActivity. Runnable code 1 follows on
                        // feedbackView.
                        PromptHelper.showPrompt(
                            activity,
                            activity.getString(R.string.your_permission),
                            ActionType.brightness,
                            MainActionCallback(activity, 6)
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.permission_granted),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    activity.binding.feedbackView.postDelayed(
                        MainActivityRunnable(activity, 1),
                        500L
                    )
                }
            }

            12 -> {
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    if (activity.binding.permissionSwitch.isChecked) {
                        // Code 7 leads to PositionActivity, and runnable code 3 follows on
                        // actionView.
                        PromptHelper.showPrompt(
                            activity,
                            activity.getString(R.string.your_permission),
                            ActionType.brightness,
                            MainActionCallback(activity, 7)
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.permission_granted),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    activity.binding.actionView.postDelayed(
                        MainActivityRunnable(activity, 3),
                        500L
                    )
                }
            }

            13 -> {
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    if (activity.binding.permissionSwitch.isChecked) {
                        // Code 8 has no entry of its own in MainActionCallback, so it falls to the
                        // else case there and opens CustomizationActivity. Runnable code 9 follows
                        // on rateView.
                        PromptHelper.showPrompt(
                            activity,
                            activity.getString(R.string.your_permission),
                            ActionType.brightness,
                            MainActionCallback(activity, 8)
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.permission_granted),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    activity.binding.rateView.postDelayed(
                        MainActivityRunnable(activity, 9),
                        500L
                    )
                }
            }

            14 -> {
                if (activity.isClickEnabled) {
                    activity.isClickEnabled = false
                    // This opens LanguageActivity with from_splash set to false, and runnable code
                    // 7 follows on languageView.
                    activity.startActivity(
                        Intent(activity, LanguageActivity::class.java).apply {
                            putExtra("from_splash", false)
                        }
                    )
                    activity.binding.languageView.postDelayed(
                        MainActivityRunnable(activity, 7),
                        500L
                    )
                }
            }

            else -> {
                // Any action code without a branch, for example 15, lands here. A missing is_rate
                // key reads as false through the default, so the rate dialog shows until that flag
                // is stored as true.
                if (activity.preferenceHelper.preferences
                        .getBoolean("is_rate", false).not()
                ) {
                    activity.showRateDialog(false)
                }
            }
        }
    }
}

/**
 * Opens the screen of a main-screen row once the prompt before it is over. The codes are the ones
 * MainClickListener passes; 3 and 4 are the night-light row with and without the exact-alarm check.
 */
class MainActionCallback(private val activity: MainActivity, private val code: Int) : Runnable {
    /**
     * Maps code to exactly one activity class and starts it with a plain explicit intent that
     * carries no extras.
     */
    override fun run() {
        // Any code outside 0 to 7, including the 8 sent by action 13, falls to
        // CustomizationActivity.
        val screen = when (code) {
            0 -> PreviewActivity::class.java
            1 -> MusicAppActivity::class.java
            2 -> BackgroundActivity::class.java
            // Both outcomes of action 6, on Android 12 and later and below it, end at the same
            // screen.
            3, 4 -> NorroTro::class.java
            5 -> RecordSettingActivity::class.java
            6 -> ActiveControlCenterActivity::class.java
            7 -> PositionActivity::class.java
            else -> CustomizationActivity::class.java
        }
        // startActivity is called on the activity, so the new screen joins MainActivity's task.
        activity.startActivity(Intent(activity, screen))
    }
}
