/*
 * Declares one callback that receives the AppInfo the user picked.
 */
package app.chooser

import app.model.AppInfo

/** Told which launcher app the user picked in an app picker list. */
interface AppSelectionListener {
    fun onAppSelected(appInfo: AppInfo)
}
