/*
 * Redraws the whole chooser list from its adapter and hides the progress view, so it must run on
 * the main thread.
 */
package app.chooser

import android.view.View

import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseApp.ChooseAppActivity

class ChooseAppRefreshCoroutine(val activity: ChooseAppActivity) {
    suspend operator fun invoke() {
        activity.adapter.notifyDataSetChanged()
        activity.binding.progressView.visibility = View.GONE
    }
}
