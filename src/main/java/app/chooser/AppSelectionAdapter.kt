/*
 * One RecyclerView adapter serves four lists. The kind fixed by the constructor sets the row
 * layout, how a row is bound and which click listener it gets, and the list is read by position on
 * each bind.
 */
package app.chooser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppRowBinding
import app.model.ActionItem
import app.model.AppInfo
import app.ui.list.ActionClickListener
import app.ui.list.ImageListListener
import com.bumptech.glide.Glide
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import java.io.File

/**
 * The list adapter of the pickers; the constructor used sets what it shows:
 * - launcher apps with a radio button (the app picker): a tap picks the app (AppChoiceClickListener 0);
 * - the customization screen's installed apps, or with the number its tools, each with an add
 *   button (ActionClickListener kinds 1 and 3);
 * - image files as square tiles (the gallery): a tap opens the photo editor (ActionClickListener 0).
 * [items] is the caller's list itself, so the caller's edits show once it notifies the adapter.
 */
class AppSelectionAdapter private constructor(
    private val kind: Int,
    val items: List<*>,
    val listener: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(apps: ArrayList<AppInfo>, listener: AppSelectionListener) : this(CHOICE, apps, listener)

    constructor(apps: ArrayList<ActionItem>, activity: CustomizationActivity) : this(APPS, apps, activity)

    /** The customization screen's tools; the number only picks this form. */
    constructor(tools: ArrayList<ActionItem>, activity: CustomizationActivity, @Suppress("UNUSED_PARAMETER") unused: Int) :
            this(TOOLS, tools, activity)

    constructor(paths: ArrayList<String>, listener: ImageListListener) : this(IMAGES, paths, listener)

    override fun getItemCount(): Int = items.size

    /**
     * Only image lists use view type 1, the plain tile layout; every other kind shares the
     * AppRowBinding row.
     */
    override fun getItemViewType(position: Int): Int = if (kind == IMAGES) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            // There are two AppViewHolder classes: app.common's holds a bare view, while the
            // unqualified one holds an AppRowBinding. onBindViewHolder tells them apart by class.
            app.common.AppViewHolder(inflater.inflate(R.layout.item_gallery_image, parent, false))
        } else {
            AppViewHolder(AppRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is app.common.AppViewHolder) {
            val tile = holder.rootView.findViewById<ImageView>(R.id.image)
            // Image lists must hold path strings; Glide loads each file centre-cropped into the
            // tile.
            Glide.with(tile).load(File(items[position] as String)).centerCrop().into(tile)
            holder.rootView.setOnClickListener(ActionClickListener(this, position, IMAGES))
            return
        }
        val row = (holder as AppViewHolder).binding
        // Exactly one trailing control shows: the radio button for the app picker, or the add
        // button for the apps and tools lists.
        row.radioButton.visibility = if (kind == CHOICE) View.VISIBLE else View.GONE
        row.addButton.visibility = if (kind == CHOICE) View.GONE else View.VISIBLE
        if (kind == CHOICE) {
            val app = items[position] as AppInfo
            row.icon.setImageDrawable(app.icon)
            row.title.text = app.name
            // Cleared on every bind, so a recycled row never keeps a check from the row it showed
            // before.
            row.radioButton.isChecked = false
            val pick = AppChoiceClickListener(holder, this, position, 0)
            // One listener serves both the row and its radio button, so a tap on either picks the
            // app at the bind-time position.
            row.root.setOnClickListener(pick)
            row.radioButton.setOnClickListener(pick)
        } else {
            // The apps and tools lists hold ActionItem; any other element type makes this cast
            // throw.
            val item = items[position] as ActionItem
            row.icon.setImageDrawable(item.icon)
            row.title.text = item.actionName
            // The position is read at the tap: rows move up when one above them goes.
            row.addButton.setOnClickListener {
                // NO_POSITION means the row is no longer bound to data, so the tap is dropped.
                // Otherwise, with rows 0 to 4, removing row 1 makes the row that was bound at 3
                // report 2 here.
                val at = holder.bindingAdapterPosition
                // kind is 1 or 3 here, since CHOICE and IMAGES rows never reach this branch.
                if (at != RecyclerView.NO_POSITION) ActionClickListener(this, at, kind).onClick(it)
            }
        }
    }

    private companion object {
        /** The ActionClickListener kinds of the lists, and the radio list's own. */
        const val IMAGES = 0
        const val APPS = 1
        const val TOOLS = 3
        /**
         * CHOICE is never passed to ActionClickListener; it only selects the radio-button rows.
         */
        const val CHOICE = -1
    }
}
