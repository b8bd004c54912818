package customization.list

import android.view.MotionEvent
import android.view.View
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity

/**
 * The drag listener must be a CustomizationActivity, or the cast throws.
 */
class ItemDragTouchListener(private val adapter: AppListAdapter, private val holder: AppViewHolder) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(event.actionMasked){
            MotionEvent.ACTION_DOWN -> {
                (adapter.dragStartListener as CustomizationActivity).startDesc(holder)
            }
            else ->{}
        }
        // Returning false leaves the event to other handlers.
        return false
    }

}
