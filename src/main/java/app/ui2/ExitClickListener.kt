package app.ui2

import android.view.View
import utils.ViewUtils

/**
 * Action 0 is the exit button and any other value is cancel, as wired in
 * ExitDialogFragment.onViewCreated. Both do nothing while isSuccessExit is false.
 */
class ExitClickListener(
	val fragment: ExitDialogFragment,
	val action: Int
) : View.OnClickListener {
	override fun onClick(view: View?) {
		when (action) {
			0 -> {
				if (fragment.isSuccessExit) {
					fragment.exitHost?.let { exitHost ->
						val activity = exitHost.activity
						val preferenceHelper = activity.preferenceHelper
						// A missing count_exit reads as 1, so the first exit stores 2. commit()
						// writes synchronously, so the count is saved before the activity
						// finishes.
						preferenceHelper.getPreferences().edit()
							.putInt("count_exit", preferenceHelper.getPreferences().getInt("count_exit", 1) + 1)
							.commit()
						activity.finishAffinity()
					}
					fragment.requireActivity().finishAffinity()
				}
			}

			else -> {
				if (fragment.isSuccessExit) {
					fragment.exitHost?.let { exitHost ->
						ViewUtils.showView(exitHost.activity.binding.frNativeAds)
					}
					fragment.dismiss()
				}
			}
		}
	}
}
