/*
 * Long-press drag is turned off in ListItemTouchCallback, so this call is how a drag starts.
 */
package customization.list

import androidx.recyclerview.widget.RecyclerView

/** Starts dragging a row of the included controls list (its drag handle was touched). */
interface DragStartListener {
    fun startDrag(holder: RecyclerView.ViewHolder)
}
