/*
 * Finds the launcher activities of installed apps and wraps each one as an ActionItem. Each item
 * not already in activeItems is added to hiddenItems. Then SetupCustomizationCoroutine runs on the
 * main thread. The package queries run in whatever context the caller uses, and only the setup
 * step is moved to Main.
 */
package customization.list

import android.content.Intent
import android.util.Log
import app.model.ActionItem
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadInstalledAppsCoroutine ( private val activity: CustomizationActivity) {

    suspend operator fun invoke() {
        val packageManager = activity.packageManager
        val mainIntent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        val resolveInfoList = activity.packageManager.queryIntentActivities(mainIntent, 0)
        for (resolveInfo in resolveInfoList) {
            val action = ActionItem(
                2000,
                resolveInfo.loadLabel(packageManager).toString(),
                resolveInfo.activityInfo.name,
                resolveInfo.loadIcon(packageManager),
                false,
                resolveInfo.activityInfo.packageName
            )
            Log.d("ntt", "loadApp: $action")
            // contains relies on ActionItem's equals, so an app counts as included only if an
            // equal item is already in activeItems.
            if (!activity.activeItems.contains(action)) {
                activity.hiddenItems.add(action)
            }
        }

        // The setup step changes views, so it has to run on the main thread.
        withContext(Dispatchers.Main) {
            SetupCustomizationCoroutine(activity).invoke()
        }
    }
}
