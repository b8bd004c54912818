/*
 * Holds an action with its launch activity and package, without icon or check state.
 */
package app.model

/**
 * Data-class equality compares all three fields, unlike ActionItem's action-based match.
 */
data class ActionItemSimple constructor(
    val action: Int,
    val activityLaunch: String,
    val packageName: String
)
