package app.chooser

import androidx.recyclerview.widget.RecyclerView
import app.binding.AppRowBinding

/** A row of an app picker list. */
class AppViewHolder(val binding: AppRowBinding) : RecyclerView.ViewHolder(binding.root)
