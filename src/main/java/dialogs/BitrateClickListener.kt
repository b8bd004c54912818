/*
 * Handles taps in AudioBitrateDialog: indices 0 to 5 pass the index to the dialog's callback and
 * then refresh the checkmarks, leaving the dialog open, while any other index dismisses the
 * callback's dialog.
 */
package dialogs

import android.view.View

class BitrateClickListener(
    val dialog: AudioBitrateDialog,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // select runs first so that updateSelection reads whatever value it stored.
                dialog.callback.select(index)
                dialog.updateSelection()
            }

            1 -> {
                dialog.callback.select(index)
                dialog.updateSelection()
            }

            2 -> {
                dialog.callback.select(index)
                dialog.updateSelection()
            }

            3 -> {
                dialog.callback.select(index)
                dialog.updateSelection()
            }

            4 -> {
                dialog.callback.select(index)
                dialog.updateSelection()
            }

            5 -> {
                dialog.callback.select(index)
                dialog.updateSelection()
            }

            else -> {
                // Cancel button
                dialog.callback.dialog.dismiss()
            }
        }
    }
}
