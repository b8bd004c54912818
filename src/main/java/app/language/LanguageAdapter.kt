package app.language

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.P_2
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRadioBinding
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.nlbn.ads.util.AdsManager
import compat.ColorUtils
import diff.LanguageDiffCallback

/**
 * Items live only in differ. Item count and binding both read differ.currentList, so new lists
 * must be submitted through differ.
 */
class LanguageAdapter(cont: Context) : RecyclerView.Adapter<LanguageViewHolder>() {

    val context: Context

    val differ: AsyncListDiffer<LanguageModel>

    /**
     * Receives the tapped row's layout position; the default does nothing.
     */
    var onLanguageSelected: (Int) -> Unit = {}

    init {
        this.context = cont
        // The diff runs off the main thread, and results reach this adapter through
        // AdapterListUpdateCallback.
        val asyncDifferConfig = AsyncDifferConfig.Builder(LanguageDiffCallback()).build()
        val adapter = AdapterListUpdateCallback(this)
        this.differ = AsyncListDiffer(adapter, asyncDifferConfig)
        differ.addListListener(P_2(this))
    }

    public override fun getItemCount(): Int {
        return differ.currentList.size
    }

    public override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val languageModel = differ.currentList.get(position)
        holder.binding.title.text = languageModel.name
        // Two styles. When this returns true, the check view is made invisible (4 keeps its space)
        // and tint and text colour mark the selection. Otherwise the check image alone marks it.
        if (AdsManager.getInstance().isNativeFullEnabled()) {
            holder.binding.check.visibility = 4
            val accentColor = ColorUtils.getColor(holder.adapter.context, R.color.accent_color)
            val defaultColor = ColorUtils.getColor(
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
            holder.binding.check.setBackgroundResource(R.drawable.ic_check_yellow)
        } else {
            holder.binding.check.setBackgroundResource(R.drawable.ic_check_gray)
        }

        // A new listener is set on each bind, capturing this row's model, so a recycled row acts
        // on the item it now shows.
        holder.binding.container.setOnClickListener(
            LanguageItemClickListener(holder, languageModel, holder.adapter),
        )

        // A code with no entry here loads nothing, so the icon view keeps whatever it showed
        // before.
        when (languageModel.code) {
            "en" -> com.bumptech.glide.b_2.d(holder.binding.root.context).i().y(R.drawable.ic_english).x(holder.binding.icon)
            "es" -> com.bumptech.glide.b_2.d(holder.binding.root.context).i().y(R.drawable.ic_spain).x(holder.binding.icon)
            "fr" -> com.bumptech.glide.b_2.d(holder.binding.root.context).i().y(R.drawable.ic_french).x(holder.binding.icon)
            "hi" -> com.bumptech.glide.b_2.d(holder.binding.root.context).i().y(R.drawable.ic_hindi).x(holder.binding.icon)
            "in" -> com.bumptech.glide.b_2.d(holder.binding.root.context).i().y(R.drawable.ic_indonesian).x(holder.binding.icon)
            "pt" -> com.bumptech.glide.b_2.d(holder.binding.root.context).i().y(R.drawable.ic_portuguese).x(holder.binding.icon)
        }
    }

    /**
     * The binding is built by hand. Each required child is looked up by id, and a missing one
     * throws NullPointerException naming the resource.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false)
        val view = com.bumptech.glide.d_2.e(R.id.check, inflate) as ImageView?
        if (view == null) {
            val resources: Resources = inflate.resources
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.check))
        } else {
            val view2 = com.bumptech.glide.d_2.e(R.id.icon, inflate) as ImageView?
            if (view2 == null) {
                val resources2: Resources = inflate.resources
                throw NullPointerException("Missing required view with ID: " + resources2.getResourceName(R.id.icon))
            } else {
                // The root must be a LinearLayout, else ClassCastException. It is passed twice
                // because it serves as both root and container.
                val layout = inflate as LinearLayout
                val view3 = com.bumptech.glide.d_2.e(R.id.title, inflate) as TextView?
                if (view3 == null) {
                    val resources3: Resources = inflate.resources
                    throw NullPointerException("Missing required view with ID: " + resources3.getResourceName(R.id.title))
                } else {
                    return LanguageViewHolder(this, ItemRadioBinding(
                        layout,
                        view,
                        view2,
                        layout,
                        view3,
                    ))
                }
            }
        }
    }
}
