package app.model

import android.graphics.drawable.Drawable
import java.io.Serializable

data class ActionItem(
    val action: Int,
    val actionName: String,
    var activityLaunch: String = "",
    val icon: Drawable?,
    var isChecked: Boolean = false,
    var packageName: String = ""
) : Serializable {

    /** A tool or app entry that is launched without a stored activity; a null package means none. */
    constructor(action: Int, actionName: String, icon: Drawable?, isChecked: Boolean, packageName: String?) :
            this(action, actionName, "", icon, isChecked, packageName ?: "")

    // Items match by action; action 2000 entries are also told apart by package name.
    override fun equals(other: Any?): Boolean {
        other as ActionItem

        if (other.action != action) return false
        // For action 2000 the package name must also match; name, icon and checked state are
        // ignored.
        if (action == 2000) return packageName == other.packageName

        // Other actions are equal whenever their action codes match.
        return true
    }

    // Equal items hash alike: by action, and for action 2000 by package name as well.
    override fun hashCode(): Int = if (action == 2000) 31 * action + packageName.hashCode() else action
}
