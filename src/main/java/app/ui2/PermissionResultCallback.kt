/*
 * Handles results from the permission settings screens and the main screen's switch toggles for
 * MainActivity. onActivityResult sets skipActivityResult, launches ResultCoroutine to clear it
 * later, and advances the count_back_home preference, offering the rate dialog on some counts.
 * onToggle saves the vibration preference in mode 1, or starts and stops the control service in
 * other modes. When a special access is missing, it stops the service and opens each missing
 * settings screen instead.
 */
package app.ui2

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.google.android.gms.internal.ads.yG
import device.DeviceCapabilities
import state.EnabledState
import androidx.core.content.ContextCompat
import toggle.SwitchToggleListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PermissionResultCallback(
	val activity: MainActivity,
	val mode: Int
) : ActivityResultCallback<ActivityResult>, SwitchToggleListener {
	override fun onActivityResult(result: ActivityResult) {
		// lifecycleScope dispatches on the main thread immediately, but ResultCoroutine switches
		// to Dispatchers.Main, which posts its body. So the false it writes lands after the true
		// set just below.
		activity.lifecycleScope.launch { ResultCoroutine(activity).run() }
		activity.skipActivityResult = true

		val backHomeCount =
			activity.preferenceHelper.getPreferences().getInt("count_back_home", 1)
		Log.d("RATE", "startForResult: $backHomeCount")
		// The rate dialog is offered only while is_rate is false and the count is 2, 4, 6 or 8: a
		// count of 4 shows it, while 5 or 10 does not. Both branches advance the counter, so every
		// result moves it on.
		if (!activity.preferenceHelper.getPreferences()
				.getBoolean("is_rate", false) && (backHomeCount == 2 || backHomeCount == 4
					|| backHomeCount == 6 || backHomeCount == 8)
		) {

			activity.showRateDialog(false)
			// Counted here too, so the next return is the 3rd, 5th, ...
			activity.preferenceHelper.countBackHome()
		} else {
			activity.preferenceHelper.countBackHome()
		}
		yG.q(
			"startForResult: ",
			activity.preferenceHelper.getPreferences().getInt("count_back_home", 1),
			"RATE"
		)
	}

	override fun onToggle(isChecked: Boolean) {
		when (mode) {
			// Mode 1 is the vibration switch; its new value is saved whatever the permission
			// state.
			1 -> {
				activity.preferenceHelper.getPreferences().edit().putBoolean("is_vibration", isChecked)
					.apply()
				// The service starts only when overlay, write-settings and notification-listener
				// access are all granted and the control switch is on.
				if (Settings.canDrawOverlays(activity) && Settings.System.canWrite(activity) &&
					DeviceCapabilities.isNotificationListenerEnabled(activity) &&
					activity.binding.controlSwitch.isChecked
				) {
					activity.binding.controlSwitch.setChecked(true)
					activity.startControlService()
				}
			}

			else -> {
				// Any other mode controls the service and first needs overlay, write-settings and
				// notification-listener access.
				if (Settings.canDrawOverlays(activity) && Settings.System.canWrite(
						activity
					) && DeviceCapabilities.isNotificationListenerEnabled(activity)
				) {

					// When isAdEnabled is false, a toggle with all access granted neither starts
					// nor stops the service nor records its state.
					if (activity.isAdEnabled) {
						// From API 33 the runtime POST_NOTIFICATIONS permission is needed
						// alongside READ_PHONE_STATE; older versions check only READ_PHONE_STATE.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
							if (ContextCompat.checkSelfPermission(
									activity,
									Manifest.permission.READ_PHONE_STATE
								) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
									activity,
									Manifest.permission.POST_NOTIFICATIONS
								) == PackageManager.PERMISSION_GRANTED
							) {
								if (isChecked) activity.startControlService()
								else activity.stopControlService()
								// EnabledState follows the switch only after the start or stop
								// call.
								EnabledState.get(activity).updateServiceState(isChecked)
							} else {
								// Without the runtime permissions the service is left as it was,
								// and only the native ad frame is hidden.
								activity.binding.frNativeAds.visibility = View.GONE
							}
						} else {
							if (ContextCompat.checkSelfPermission(
									activity,
									Manifest.permission.READ_PHONE_STATE
								) == PackageManager.PERMISSION_GRANTED
							) {
								if (isChecked) activity.startControlService()
								else activity.stopControlService()
								EnabledState.get(activity).updateServiceState(isChecked)
							} else {
								activity.binding.frNativeAds.visibility = View.GONE
							}
						}
					}
				} else {
					// Missing access stops the service first. Then each missing settings screen is
					// launched in turn, so up to three can open, all with request code 1234.
					activity.stopControlService()
					if (!Settings.canDrawOverlays(activity)) {
						try {
							activity.startActivityForResult(
								Intent(
									Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
									Uri.parse("package:" + activity.packageName)
								), 1234
							)
							// The toast shows only when the launch did not throw.
							Toast.makeText(activity, activity.getString(2131952015), Toast.LENGTH_SHORT).show()
						} catch (e: ActivityNotFoundException) {
							e.printStackTrace()
						}
					}
					if (!Settings.System.canWrite(activity)) {
						val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
						intent.data = Uri.parse("package:" + activity.packageName)
						try {
							activity.startActivityForResult(intent, 1234)
							Toast.makeText(activity, activity.getString(2131952015), Toast.LENGTH_SHORT).show()
						} catch (e: ActivityNotFoundException) {
							e.printStackTrace()
						}
					}
					if (!DeviceCapabilities.isNotificationListenerEnabled(activity)) {
						val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
						try {
							activity.startActivityForResult(intent, 1234)
							Toast.makeText(activity, activity.getString(2131952015), Toast.LENGTH_SHORT).show()
						} catch (e: ActivityNotFoundException) {
							e.printStackTrace()
						}
					}
				}
			}
		}
	}
}

/**
 * Started when the permission screen's result comes back. It resumes after that result has been
 * handled and clears skipActivityResult, so later results reach onActivityResult again.
 */
class ResultCoroutine(private val activity: MainActivity) {
	suspend fun run() = withContext(Dispatchers.Main) {
		activity.skipActivityResult = false
	}
}
