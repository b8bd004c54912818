/*
 * Handles a tap on one row of the app chooser by setting that row's radio button and passing the
 * row's AppInfo to the adapter's AppSelectionListener. The holder must be an AppViewHolder and the
 * adapter an AppSelectionAdapter, or the casts throw.
 */
package app.chooser

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import app.model.AppInfo

class AppChoiceClickListener(
    val holder: RecyclerView.ViewHolder,
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // Type 0 always checks the button, while any other type flips its current state.
            0 -> {
                ((holder as AppViewHolder).binding.radioButton as RadioButton).setChecked(true)
                ((adapter as AppSelectionAdapter).listener as AppSelectionListener).onAppSelected(adapter.items.get(position) as AppInfo)
            }

            else -> {
                // The listener is told of the app even when this toggle has just unchecked it.
                val button: CompoundButton = (holder as AppViewHolder).binding.radioButton as RadioButton
                button.setChecked(!button.isChecked)
                ((adapter as AppSelectionAdapter).listener as AppSelectionListener).onAppSelected(adapter.items.get(position) as AppInfo)
            }
        }
    }
}
