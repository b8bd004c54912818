package app.chooser

import android.view.View

import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseApp.ChooseAppActivity

import app.binding.ProgressCardBinding

class ChooseAppRefreshCoroutine(val activity: ChooseAppActivity) {
    suspend operator fun invoke() {
        // Touches views, so it must run on the main thread.
        activity.adapter.notifyDataSetChanged()
        (activity.binding as ProgressCardBinding).progressView.visibility = View.GONE
    }
}
