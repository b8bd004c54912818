/*
 * Makes the tapped row the only active language, redraws all rows, reports the code to
 * onLanguageSelected and enables the activity's next button.
 */
package app.language

import android.view.View
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity

class LanguageItemClickListener(val holder: LanguageViewHolder, val languageModel: LanguageModel, val adapter: LanguageAdapter) : View.OnClickListener {

    public override fun onClick(v: View?) {
        for (item in holder.adapter.differ.currentList) {
            item.active = false
        }
        languageModel.active = true
        // A full refresh, because the previously active row can be at any position.
        adapter.notifyDataSetChanged()
        adapter.onLanguageSelected.invoke(languageModel.code)
        val context = adapter.context
        // Throws ClassCastException unless the adapter's context is a LanguageActivity.
        val languageActivity = context as LanguageActivity
        languageActivity.binding.languageCheck.isEnabled = true
        languageActivity.binding.languageCheck.setImageResource(R.drawable.btn_next_background)
    }
}
