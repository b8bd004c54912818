/*
 * Click handler for VideoResolutionDialog rows. Indices 0 to 3 pass the index to the dialog's
 * pressListener and then refresh the check icons. Any other index, such as the cancel row's 4,
 * dismisses pressListener.dialog.
 */
package dialogs

import android.view.View

class OptionClickListener(private val parentDialog: VideoResolutionDialog, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                parentDialog.pressListener.onResolutionSelected(0)
                // Runs after the handler so the icons show whatever index the handler stored.
                parentDialog.updateSelection()
            }
            1 -> {
                parentDialog.pressListener.onResolutionSelected(1)
                parentDialog.updateSelection()
            }
            2 -> {
                parentDialog.pressListener.onResolutionSelected(2)
                parentDialog.updateSelection()
            }
            3 -> {
                parentDialog.pressListener.onResolutionSelected(3)
                parentDialog.updateSelection()
            }
            else -> parentDialog.pressListener.dialog.dismiss()
        }
    }

}
