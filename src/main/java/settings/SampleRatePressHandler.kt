/*
 * Implementers supply both the dialog and the callback for a tapped row.
 */
package settings

import android.app.Dialog

/** What the audio sample-rate dialog's rows call: a row's index, and the dialog to close. */
interface SampleRatePressHandler {
    val dialog: Dialog

    fun onSampleRateSelected(index: Int)
}
