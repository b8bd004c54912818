/*
 * Click handler for AudioSampleRateDialog rows. Indices 0 to 4 pass the index to the dialog's
 * pressListener and then refresh the check icons from preferences. Any other index, such as the
 * cancel row's 5, dismisses pressListener.dialog.
 */
package dialogs

import android.view.View

class SampleRateClickListener(private val parentDialog: AudioSampleRateDialog, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                parentDialog.pressListener.onSampleRateSelected(0)
                // Called after the handler so the icons reflect any value it has just stored.
                parentDialog.updateSelection()
            }
            1 -> {
                parentDialog.pressListener.onSampleRateSelected(1)
                parentDialog.updateSelection()
            }
            2 -> {
                parentDialog.pressListener.onSampleRateSelected(2)
                parentDialog.updateSelection()
            }
            3 -> {
                parentDialog.pressListener.onSampleRateSelected(3)
                parentDialog.updateSelection()
            }
            4 -> {
                parentDialog.pressListener.onSampleRateSelected(4)
                parentDialog.updateSelection()
            }
            else -> parentDialog.pressListener.dialog.dismiss()
        }
    }

}
