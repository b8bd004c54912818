/*
 * Runs a deferred step for MainActivity chosen by mode: it either starts state collection or
 * re-enables clicks.
 */
package app.ui2

import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Mode 0 starts MainStateCollector in the activity's lifecycle scope. Every other mode value only
 * sets isClickEnabled to true.
 */
class MainActivityRunnable(
	val activity: MainActivity,
	val mode: Int
) : Runnable {
	override fun run() {
		when (mode) {
			0 -> {
				// The launch uses lifecycleScope, so collection is cancelled when the activity is
				// destroyed, and run() returns without waiting for it.
				activity.lifecycleScope.launch { collectMainState(activity) }

			}

			1 -> {
				// Modes 1 to 8 and any unlisted value all do the same thing.
				activity.isClickEnabled = true
			}

			2 -> {
				activity.isClickEnabled = true
			}

			3 -> {
				activity.isClickEnabled = true
			}

			4 -> {
				activity.isClickEnabled = true
			}

			5 -> {
				activity.isClickEnabled = true
			}

			6 -> {
				activity.isClickEnabled = true
			}

			7 -> {
				activity.isClickEnabled = true
			}

			8 -> {
				activity.isClickEnabled = true
			}

			else -> {
				activity.isClickEnabled = true
			}
		}
	}
}
