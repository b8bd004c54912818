package customization.list

import android.view.MotionEvent
import android.view.View

/** A touch on a row's drag handle starts dragging that row (the adapter's drag listener). */
class ItemDragTouchListener(private val adapter: AppListAdapter, private val holder: AppViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(event.actionMasked){
            MotionEvent.ACTION_DOWN -> {
                adapter.dragStartListener.startDrag(holder)
            }
            else ->{}
        }
        // Returning false leaves the event to other handlers.
        return false
    }

}
