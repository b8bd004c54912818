/*
 * Keeps a row's binding together with the adapter that created it, for use by click listeners.
 */
package app.language

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRadioBinding

class LanguageViewHolder(val adapter: LanguageAdapter, val binding: ItemRadioBinding) : RecyclerView.ViewHolder(binding.root)
