/*
 * Adds one AppInfo to the chooser's adapter items for each activity that answers a main launcher
 * intent, then refreshes the list on the main dispatcher.
 */
package app.chooser

import android.content.Intent

import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseApp.ChooseAppActivity

import app.model.AppInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLauncherAppsCoroutine(val activity: ChooseAppActivity) {
    suspend operator fun invoke() {
        val pm = activity.packageManager
        val launcherIntent = Intent(Intent.ACTION_MAIN, null)
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // An app with several launcher activities yields several entries, one per activity.
        val launchables = activity.packageManager.queryIntentActivities(launcherIntent, 0)

        for (launchable in launchables) {
            val app = AppInfo()
            app.name = launchable.loadLabel(pm).toString()
            app.icon = launchable.loadIcon(pm)
            app.packageName = launchable.activityInfo.packageName
            app.activityLaunch = launchable.activityInfo.name
            activity.adapterItems.add(app)
        }

        // The list is only redrawn after every entry is added, and the redraw touches views, so it
        // needs the main thread.
        withContext(Dispatchers.Main) {
            ChooseAppRefreshCoroutine(activity).invoke()
        }
    }
}
