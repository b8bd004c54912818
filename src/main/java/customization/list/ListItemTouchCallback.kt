/*
 * An ItemTouchHelper callback for the included list. onMove swaps neighbouring entries in
 * adapter.items as the dragged row passes them, and clearView saves the final order once the drag
 * ends.
 */
package customization.list

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * Reorders the included controls by dragging (started from a row's handle, not by a long press).
 * The new order is saved when the row is dropped, and the rows are bound again so their remove
 * buttons hold their new positions.
 */
class ListItemTouchCallback(private val adapter: AppListAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A row being removed or not yet laid out has no position; refusing the move avoids a swap
        // with index -1.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        // The row moves one swap at a time: dragging index 0 down to 2 swaps 0 with 1 and then 1
        // with 2, turning A B C into B C A.
        Collections.swap(adapter.items, from, to)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Posted because RecyclerView may still be computing a layout during clearView, where a
        // full refresh is refused.
        recyclerView.post { adapter.notifyDataSetChanged() }
        adapter.activity.saveItems()
    }
}
