package app.ui2

import android.content.DialogInterface
import android.view.View
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import dialogs.PromptDialog
import app.guide.GuideDialog

/**
 * In mode 1 the listener may chain one PromptDialog, and its dismissal comes back here in mode 2.
 * That only restores the ad container, so the chain stops.
 */
class DismissListener(
	val activity: MainActivity,
	val mode: Int
) : DialogInterface.OnDismissListener {
	override fun onDismiss(dialog: DialogInterface?) {
		when (mode) {
			0 -> {
				activity.binding.frNativeAds.visibility = View.VISIBLE
				// The rate dialog has closed: activity results reach onActivityResult again.
				activity.skipActivityResult = false
			}

			1 -> {
				activity.binding.frNativeAds.visibility = View.VISIBLE
				if (activity.preferenceHelper.getPreferences().getBoolean(
						"showDialogInformationFs",
						true
					) && activity.preferenceHelper.getPreferences().getBoolean(
						"showDialogInformationFs", true
					)
				) {
					// The ad container stays hidden while the prompt is showing and becomes
					// visible again when the prompt is dismissed.
					activity.binding.frNativeAds.visibility = View.GONE
					PromptDialog(activity).run {
						show()
						setOnDismissListener(DismissListener(activity, 2))
					}
				}
			}

			else -> {
				activity.binding.frNativeAds.visibility = View.VISIBLE
			}
		}
	}
}

/** Ties the guide dialog to the main screen that showed it: its last skip tap closes it there. */
class GuideDialogListener(val dialog: GuideDialog, val activity: MainActivity)
