/*
 * Runs one step of the permission tour on PermissionInAppActivity. Action 0 simply opens the main
 * screen; every other action highlights its label, marks the tour active and schedules, on the
 * activity's lifecycleScope, a 2.5 second step that hides that label and reveals and highlights
 * the next one. The steps form a cycle: storage leads to post notification, then system settings,
 * then appear-top, then back to storage. All steps share the activity's single job field, so
 * starting a step cancels any reveal still pending from an earlier one.
 */
package app.permission

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionInAppActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InAppTourRunnable(
    private val activity: PermissionInAppActivity,
    private val action: Int // 0 = open main screen, 1 = systemSettings, 2 = postNotification, 3 = storage, else = overlay
) : Runnable {
    override fun run() {
        when (action) {
            0 -> { // Main activity navigation

                activity.startActivity(MainActivity.newIntent(activity))
            }

            1 -> { // System Settings tour

                val tv = activity.binding.tvSystemSettings
                activity.isTourActive = true
                activity.animateScale(tv, 1.0f, 1.1f)
                // Cancelling first keeps at most one pending reveal, so two delayed coroutines
                // cannot toggle labels out of order. Because the job runs on lifecycleScope, it is
                // also cancelled when the activity is destroyed.
                activity.job?.cancel()
                activity.job = activity.lifecycleScope.launch {
                    delay(2500)
                    activity.binding.tvSystemSettings.visibility = View.GONE
                    activity.binding.tvAppearTop.visibility = View.VISIBLE
                    // isTourActive stays true for the whole 2500 ms window and is cleared only
                    // when the delay completes, so a cancelled step leaves it as the newer step
                    // set it.
                    activity.isTourActive = false
                    activity.animateScale(activity.binding.tvAppearTop, 1.0f, 1.1f)
                }
            }

            2 -> { // Post Notification tour

                val tv = activity.binding.tvPostNotification
                activity.isTourActive = true
                activity.animateScale(tv, 1.0f, 1.1f)
                activity.job?.cancel()
                activity.job = activity.lifecycleScope.launch {
                    delay(2500)
                    activity.binding.tvPostNotification.visibility = View.GONE
                    activity.binding.tvSystemSettings.visibility = View.VISIBLE
                    activity.isTourActive = false
                    activity.animateScale(activity.binding.tvSystemSettings, 1.0f, 1.1f)
                }

            }

            3 -> { // Storage tour

                val tv = activity.binding.tvStorage
                activity.isTourActive = true
                activity.animateScale(tv, 1.0f, 1.1f)
                activity.job?.cancel()
                activity.job = activity.lifecycleScope.launch {
                    delay(2500)
                    activity.binding.tvStorage.visibility = View.GONE
                    activity.binding.tvPostNotification.visibility = View.VISIBLE
                    activity.isTourActive = false
                    activity.animateScale(activity.binding.tvPostNotification, 1.0f, 1.1f)
                }

            }

            else -> { // Overlay tour

                // Any action other than 0 to 3 lands here, so an unknown value runs the overlay
                // step rather than doing nothing.
                val tv = activity.binding.tvAppearTop
                activity.isTourActive = true
                activity.animateScale(tv, 1.0f, 1.1f)
                activity.job?.cancel()
                activity.job = activity.lifecycleScope.launch {
                    delay(2500)
                    activity.binding.tvAppearTop.visibility = View.GONE
                    activity.binding.tvStorage.visibility = View.VISIBLE
                    activity.isTourActive = false
                    activity.animateScale(activity.binding.tvStorage, 1.0f, 1.1f)

                }

            }
        }
    }
}
