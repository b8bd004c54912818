package app.ui.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CropBinding

/**
 * ViewHolder that keeps the binding of its item view.
 *
 * @param binding binding whose root layout is the item view
 */
class BindingViewHolder(val binding: CropBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
