/*
 * Feeds a RecyclerView from one of two sources, chosen by the constructor: an array of drawable
 * resource IDs shown as images, or a list of ready-made Views placed full size. In view mode each
 * position is its own view type. onCreateViewHolder uses that type as the list index and wraps
 * that exact View, and onBindViewHolder only checks the classes of the first three items. In image
 * mode every item shares type 0, and binding sets the drawable for the position. The items field
 * is untyped, so every method casts it according to mode.
 */
package app.wallpaper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CropBinding
import app.common.AppViewHolder
import app.ui.list.BindingViewHolder
import app.controlcenter.ui.ControlCenterView
import app.controlcenter.ui.ConnectivityView
import app.controlcenter.ui.MusicControlView
import com.bumptech.glide.LibraryHelpers

class MultiTypeAdapter private constructor(
    val mode: Int, // 0 = background images, 1 = views
    val items: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Secondary constructor for Array<Int>
    constructor(backgrounds: Array<Int>) : this(0, backgrounds)

    // Secondary constructor for List
    constructor(views: List<*>) : this(1, views)

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (items as Array<Int>).size
            else -> (items as List<*>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            // Returning the position makes each item a distinct type, and onCreateViewHolder
            // relies on this to find its View; for example, position 2 gives type 2 and so list
            // item 2.
            1 -> position
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val imageHolder = holder as BindingViewHolder
                val drawableRes = (items as Array<Int>)[position]
                (imageHolder.binding.image as ImageView).setImageResource(drawableRes)
            }
            else -> {
                // The views are bound already; only their types are checked
                holder as AppViewHolder
                // Positions 0, 1 and 2 must hold ControlCenterView, MusicControlView and
                // ConnectivityView, or binding throws ClassCastException. Later positions are
                // not checked.
                if (position == 0) {
                    val item = (items as List<*>)[position] as ControlCenterView
                } else if (position == 1) {
                    val item = (items as List<*>)[position] as MusicControlView
                } else if (position == 2) {
                    val item = (items as List<*>)[position] as ConnectivityView
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558529, parent, false)
                // If the inflated layout lacks the image child, this throws NullPointerException
                // naming the missing resource.
                val imageView = LibraryHelpers.findChildViewById(2131362348, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362348)
                    )
                // The inflated root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                val layout = view as ConstraintLayout
                val binding = CropBinding(0, imageView, layout)
                BindingViewHolder(binding)
            }
            else -> {
                val item = (items as List<*>)[viewType]
                val view = item as View
                // Replaces any layout params the View already had, so every View fills the
                // RecyclerView in both directions.
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                AppViewHolder(view)
            }
        }
    }
}
