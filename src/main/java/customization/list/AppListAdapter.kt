/*
 * Shows the included items as rows, each with a title, an icon, a remove button and a drag handle.
 * Its four lateinit properties must be set before the adapter is attached, or the first
 * getItemCount or bind throws. items is assigned by reference, so it is the same list the caller
 * holds.
 */
package customization.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppItemBinding
import app.model.ActionItem
import app.ui.list.ActionClickListener
import com.bumptech.glide.Glide
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity

class AppListAdapter ( ) :  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var activity: CustomizationActivity
    lateinit var items: MutableList<ActionItem>
    lateinit var removeListener : RemoveItemListener
    lateinit var dragStartListener: DragStartListener

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns an AppViewHolder.
        val rowHolder = holder as AppViewHolder
        val item = items[position]
        val binding = rowHolder.binding
        binding.titleView.text = item.actionName
        // Loading into the view replaces any earlier request for that recycled view, so a row does
        // not keep another row's icon.
        Glide.with(binding.iconView).load(item.icon).into(binding.iconView)
        // The remove listener carries the position this row had when it was bound.
        // A drag rebinds the rows when it ends (ListItemTouchCallback), so it stays right.
        binding.removeButton.setOnClickListener(ActionClickListener(this, position, 2))
        // A finger down on the handle starts the drag for this exact holder.
        binding.dragHandle.setOnTouchListener(ItemDragTouchListener(this,rowHolder))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row view itself.
        val rowBinding = AppItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        return AppViewHolder(rowBinding)
    }
}
