/*
 * Shows the language list as RecyclerView rows, with the list held in an AsyncListDiffer whose
 * updates are pushed to this adapter. Each bind fills a row's name, selection style and flag icon,
 * and attaches a LanguageItemClickListener that flips the active flags in the shared list and
 * redraws. No separate selection is stored: the chosen language is whichever model has active set,
 * and currentSelectedCode and the confirm button's listener both read it from differ.currentList.
 */
package app.language

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRadioBinding
import com.bumptech.glide.Glide
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.nlbn.ads.util.AdsManager
import androidx.core.content.ContextCompat
import diff.LanguageDiffCallback

class LanguageAdapter(context: Context) : RecyclerView.Adapter<LanguageViewHolder>() {

    val context: Context

    /**
     * Source of truth for the rows; the item count and every bind read its currentList.
     */
    val differ: AsyncListDiffer<LanguageModel>

    /**
     * Receives the tapped row's language code; the default does nothing.
     */
    var onLanguageSelected: (String) -> Unit = {}

    /** The code of the active language, or "" while none is picked. */
    val currentSelectedCode: String
        get() = differ.currentList.firstOrNull { it.active }?.code ?: ""

    init {
        this.context = context
        // LanguageDiffCallback decides which items count as the same or changed when a new list is
        // diffed.
        val asyncDifferConfig = AsyncDifferConfig.Builder(LanguageDiffCallback()).build()
        // Forwards the differ's insert, remove, move and change results to this adapter's notify
        // methods, so list updates reach the rows without manual notify calls.
        val adapter = AdapterListUpdateCallback(this)
        this.differ = AsyncListDiffer(adapter, asyncDifferConfig)
    }

    public override fun getItemCount(): Int {
        return differ.currentList.size
    }

    public override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val languageModel = differ.currentList.get(position)
        holder.binding.title.text = languageModel.name
        // Two styles. When this returns true, the check view is made invisible (keeping its space)
        // and tint and text colour mark the selection. Otherwise the check image alone marks it.
        if (AdsManager.getInstance().isNativeFullEnabled()) {
            holder.binding.check.visibility = View.INVISIBLE
            // Colours are resolved on each bind from the adapter's context. The active row gets
            // the accent tint with white text, and every other row gets the controls background
            // with black text. Both cases set tint and text colour, so in this mode a recycled row
            // keeps no style from an earlier row.
            val accentColor = ContextCompat.getColor(holder.adapter.context, R.color.accent_color)
            val defaultColor = ContextCompat.getColor(
                holder.adapter.context,
                R.color.controlsBackgroundColor,
            )
            if (languageModel.active) {
                holder.binding.container.backgroundTintList = ColorStateList.valueOf(accentColor)
                holder.binding.title.setTextColor(Color.parseColor("#ffffff"))
            } else {
                holder.binding.container.backgroundTintList = ColorStateList.valueOf(defaultColor)
                holder.binding.title.setTextColor(Color.parseColor("#000000"))
            }
        } else if (languageModel.active) {
            // Only the check drawable changes here; the container tint and title colour are not
            // set.
            holder.binding.check.setBackgroundResource(R.drawable.ic_check_yellow)
        } else {
            holder.binding.check.setBackgroundResource(R.drawable.ic_check_gray)
        }

        // A new listener is made on each bind and captures the model at this position, so a tap
        // selects the item the row currently shows.
        holder.binding.container.setOnClickListener(
            LanguageItemClickListener(holder, languageModel, holder.adapter),
        )

        // Picks the flag by language code. A code outside these six starts no load, so the icon
        // view keeps whatever it already shows.
        when (languageModel.code) {
            "en" -> Glide.with(holder.binding.root.context).load(R.drawable.ic_english).into(holder.binding.icon)
            "es" -> Glide.with(holder.binding.root.context).load(R.drawable.ic_spain).into(holder.binding.icon)
            "fr" -> Glide.with(holder.binding.root.context).load(R.drawable.ic_french).into(holder.binding.icon)
            "hi" -> Glide.with(holder.binding.root.context).load(R.drawable.ic_hindi).into(holder.binding.icon)
            "in" -> Glide.with(holder.binding.root.context).load(R.drawable.ic_indonesian).into(holder.binding.icon)
            "pt" -> Glide.with(holder.binding.root.context).load(R.drawable.ic_portuguese).into(holder.binding.icon)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false)
        // Required views are looked up in the order check, icon, title; the first null result
        // throws a NullPointerException naming that view's resource ID.
        val check = com.bumptech.glide.LibraryHelpers.findChildViewById(R.id.check, root) as ImageView?
        if (check == null) {
            val resources: Resources = root.resources
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.check))
        } else {
            val icon = com.bumptech.glide.LibraryHelpers.findChildViewById(R.id.icon, root) as ImageView?
            if (icon == null) {
                val resources2: Resources = root.resources
                throw NullPointerException("Missing required view with ID: " + resources2.getResourceName(R.id.icon))
            } else {
                // The root must be a LinearLayout or this cast throws. It is passed as both the
                // binding's root and its container, so tinting container colours the whole row.
                val layout = root as LinearLayout
                val title = com.bumptech.glide.LibraryHelpers.findChildViewById(R.id.title, root) as TextView?
                if (title == null) {
                    val resources3: Resources = root.resources
                    throw NullPointerException("Missing required view with ID: " + resources3.getResourceName(R.id.title))
                } else {
                    return LanguageViewHolder(this, ItemRadioBinding(
                        layout,
                        check,
                        icon,
                        layout,
                        title,
                    ))
                }
            }
        }
    }
}
