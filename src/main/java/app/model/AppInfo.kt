/*
 * Describes an app by package, launch activity, name and optional icon; every field is mutable
 * with an empty or null default.
 */
package app.model

import android.graphics.drawable.Drawable
import java.io.Serializable

data class AppInfo(
    var activityLaunch: String = "",
    var icon: Drawable? = null,
    var name: String = "",
    var packageName: String = "",
) : Serializable
