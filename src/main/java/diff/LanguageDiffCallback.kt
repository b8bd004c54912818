/*
 * DiffUtil callback for language rows. The content check uses the model's equals, so it is only as
 * fine as that equals.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import app.language.LanguageModel

/** Rows are the same language when their codes match; a changed name or selection redraws the row. */
class LanguageDiffCallback : DiffUtil.ItemCallback<LanguageModel>() {
    override fun areItemsTheSame(oldItem: LanguageModel, newItem: LanguageModel) = oldItem.code == newItem.code

    override fun areContentsTheSame(oldItem: LanguageModel, newItem: LanguageModel) = oldItem == newItem
}
