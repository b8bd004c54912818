package app.ui2

import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Mode 0 starts MainStateCollector in the activity's lifecycle scope. Every other mode value only
 * sets isFirstLaunch to true.
 */
class MainActivityRunnable(
	val activity: MainActivity,
	val mode: Int
) : Runnable {
	override fun run() {
		when (mode) {
			0 -> {
				activity.lifecycleScope.launch { collectMainState(activity) }

			}

			1 -> {
				activity.isFirstLaunch = true
			}

			2 -> {
				activity.isFirstLaunch = true
			}

			3 -> {
				activity.isFirstLaunch = true
			}

			4 -> {
				activity.isFirstLaunch = true
			}

			5 -> {
				activity.isFirstLaunch = true
			}

			6 -> {
				activity.isFirstLaunch = true
			}

			7 -> {
				activity.isFirstLaunch = true
			}

			8 -> {
				activity.isFirstLaunch = true
			}

			else -> {
				activity.isFirstLaunch = true
			}
		}
	}
}
