package customization.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.AppItemBinding

/** A row of the included controls list. */
class AppViewHolder(val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root)
