/*
 * Implementers supply both the dialog and the callback for a tapped row.
 */
package settings

import android.app.Dialog

/** What the video resolution dialog's rows call: a row's index, and the dialog to close. */
interface VideoResolutionPressHandler {
    val dialog: Dialog

    fun onResolutionSelected(index: Int)
}
