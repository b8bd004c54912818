/*
 * Builds the customization screen once the item lists are filled, and must run on the main thread.
 * Tools not already included go into availableItems. Three vertical lists are then wired: apps
 * from hiddenItems, utilities from availableItems, and the included items from activeItems, each
 * with an adapter stored on the activity. Finally the loading view gives way to the faded-in
 * content, and the included list becomes reorderable by drag.
 */
package customization.list

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.chooser.AppSelectionAdapter
import app.common.AppUtils
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

class SetupCustomizationCoroutine(private val activity: CustomizationActivity) {

    operator fun invoke() {

        val tools = AppUtils.getToolList()

        for (item in tools) {

            if (!activity.activeItems.contains(item)) {
                activity.availableItems.add(item)
            }
        }


        val localBinding = activity.binding

        // Item counts change as items move between lists, so fixed size stays off and each list
        // re-measures.
        localBinding.appRecycler.setHasFixedSize(false)
        localBinding.utilitiesRecycler.setHasFixedSize(false)
        localBinding.includeRecycler.setHasFixedSize(false)


        // Each RecyclerView needs its own LayoutManager, because one cannot be attached to two
        // lists.
        val layoutManager = LinearLayoutManager(activity)
        localBinding.appRecycler.layoutManager = layoutManager
        val installedApps = activity.hiddenItems
        activity.appAdapter = AppSelectionAdapter(installedApps, activity)
        localBinding.appRecycler.adapter = activity.appAdapter

        val layoutManager2 = LinearLayoutManager(activity)
        localBinding.utilitiesRecycler.layoutManager = layoutManager2
        activity.utilitiesAdapter = AppSelectionAdapter(activity.availableItems, activity,0)
        localBinding.utilitiesRecycler.adapter = activity.utilitiesAdapter


        val layoutManager3 = LinearLayoutManager(activity)
        localBinding.includeRecycler.layoutManager = layoutManager3
        // All lateinit fields are set before the adapter is attached at the end, since attaching
        // triggers getItemCount.
        val adapter = AppListAdapter()
        adapter.activity = activity
        adapter.items = activity.activeItems
        adapter.removeListener = activity
        adapter.dragStartListener = activity
        activity.includeAdapter = adapter
        localBinding.includeRecycler.adapter = adapter


        localBinding.loadingView.visibility = View.GONE
        localBinding.contentView.visibility = View.VISIBLE
        localBinding.bottomBar.visibility = View.VISIBLE

        YoYo.with(Techniques.FadeIn)
            .duration(1000)
            .playOn(localBinding.contentView)


        // Lets the included items be reordered by dragging
        val callback = ListItemTouchCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        // Only the included list gets the touch helper, so the other two lists cannot be
        // reordered.
        touchHelper.attachToRecyclerView(localBinding.includeRecycler)

    }
}
