/*
 * Turns one click into one of five actions, picked by kind, and casts owner to the adapter or
 * indicator that kind expects, so the wrong owner throws ClassCastException. Kind 0 opens the
 * photo editor for a gallery image path. Kinds 1 and 3 add an ActionItem to the customization
 * activity, kind 3 through activateItem or a setup dialog. Kind 2 takes an item out of activeItems
 * and sends it to availableItems or hiddenItems. Any other kind moves a dots indicator's pager to
 * position. Each list change is followed by an adapter notify and a saveItems() call.
 */
package app.ui.list

import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.chooser.AppSelectionAdapter
import app.common.AppUtils
import app.model.ActionItem
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.chooseGallery.ActivityChooseFromGallery
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.editPhoto.EditPhotoActivity
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import customization.list.ActivateDialogListener
import customization.list.AppListAdapter
import dialogs.CustomizationDialog

/**
 * position is stored when the listener is built, so a click acts on whatever sits at that index
 * when it happens, not on the item that was shown at creation.
 */
class ActionClickListener(
    val owner: Any,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as AppSelectionAdapter
                val path = adapter.items[position] as String
                val activity = adapter.listener as ActivityChooseFromGallery
                val intent = EditPhotoActivity.createIntent(activity)
                intent.putExtra("imagePath", path)
                activity.startActivity(intent)
            }

            1 -> {
                val adapter = owner as AppSelectionAdapter
                val item = adapter.items[position] as ActionItem
                val listener = adapter.listener as CustomizationActivity
                // The check passes only while at most 11 items are active, so an add can take the
                // list to 12 at most; with 12 already active the toast is shown instead.
                if (listener.activeItems.size <= 11) {
                    // position is checked against hiddenItems, not adapter.items, and the move is
                    // skipped when it falls past the end; the item is removed from hiddenItems
                    // before it is added to activeItems, and both adapters are refreshed.
                    if (position < listener.hiddenItems.size) {
                        listener.hiddenItems.removeAt(position)
                        listener.appAdapter.notifyDataSetChanged()
                        listener.activeItems.add(item)
                        listener.includeAdapter.notifyDataSetChanged()
                        listener.saveItems()
                    }
                } else {
                    Toast.makeText(
                        listener.app,
                        listener.getString(R.string.you_can_only_make_upto_12_shortcut),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                val adapter = owner as AppListAdapter
                val item = adapter.items[position] as ActionItem
                val listener = adapter.removeListener as CustomizationActivity
                // Removal proceeds only while activeItems holds more than 5 entries, so at least 5
                // stay; otherwise the user gets a toast.
                if (listener.activeItems.size > 5) {
                    // An index past the end of activeItems leaves the lists untouched and shows no
                    // toast.
                    if (position < listener.activeItems.size) {
                        listener.activeItems.removeAt(position)
                        listener.includeAdapter.notifyDataSetChanged()
                        var found = false
                        // A linear scan using ActionItem equality; found records whether the
                        // removed item is one of AppUtils.getToolList()'s entries.
                        val it: Iterator<*> = AppUtils.getToolList().iterator()
                        while (true) {
                            if (!it.hasNext()) {
                                break
                            }
                            if (item == it.next() as ActionItem) {
                                found = true
                                break
                            }
                        }
                        // Tool items go to the front of availableItems with a full refresh; any
                        // other item goes to the front of hiddenItems, where notifyItemInserted(0)
                        // is enough because only index 0 is new.
                        if (found) {
                            listener.availableItems.add(0, item)
                            listener.utilitiesAdapter.notifyDataSetChanged()
                            listener.saveItems()
                        } else {
                            listener.hiddenItems.add(0, item)
                            listener.appAdapter.notifyItemInserted(0)
                            listener.saveItems()
                        }
                    }
                } else {
                    Toast.makeText(
                        listener.app,
                        listener.getString(R.string.at_least_5_items_required_in_control_center),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            3 -> {
                val adapter = owner as AppSelectionAdapter
                val item = adapter.items[position] as ActionItem
                val listener = adapter.listener as CustomizationActivity
                // The same 12-item cap as kind 1 applies before any activation path.
                if (listener.activeItems.size <= 11) {
                    // Action 1032 needs the screen record setup before it can be added
                    if (item.action != 1032) {
                        listener.activateItem(item, position)
                    } else if (listener.preferenceHelper.getPreferences()
                            .getBoolean("setup_screen_record", false)
                    ) {
                        listener.activateItem(item, position)
                    } else {
                        // Without the setup_screen_record preference, activation is left to
                        // ActivateDialogListener, which gets the item, the position and the dialog
                        // itself.
                        val dialog = CustomizationDialog(listener)
                        dialog.activateListener = ActivateDialogListener(
                            listener,
                            item,
                            position,
                            dialog
                        )
                        // show() throws BadTokenException when the activity window is gone; it is
                        // caught and logged so the click does not crash.
                        try {
                            dialog.show()
                        } catch (e: WindowManager.BadTokenException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    Toast.makeText(
                        listener.app,
                        listener.getString(R.string.you_can_only_make_upto_12_shortcut),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                val indicator = owner as DotsIndicator
                if (indicator.dotsClickable) {
                    val pager = indicator.pager
                    // pageCount stays 0 when pager is null, so position < pageCount also rules out
                    // a null pager before the !! below.
                    var pageCount = 0
                    if (pager != null) {
                        pageCount = pager.count
                    }
                    if (position < pageCount) {
                        indicator.pager!!.setCurrentItem(position, true)
                    }
                }
            }
        }
    }

}
