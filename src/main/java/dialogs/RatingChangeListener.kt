/*
 * Updates RatingDialog's title, face image and submit label whenever its rating bar changes,
 * reaching those views through the dialog's public fields.
 */
package dialogs

import android.widget.RatingBar
import com.calrinia.ios.notificationcenter.applecontrol.R

class RatingChangeListener(private val parentDialog: RatingDialog) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        val submit = parentDialog.submitButton
        val text = parentDialog.titleText
        val icon = parentDialog.ratingImage
        // Strings are resolved through the constructor context that the dialog stores.
        val context = parentDialog.hostContext

        // Ignores the rating argument and rereads the bar, comparing the result of Float.toString.
        // For example, 3f gives "3.0", so only whole stars from 1 to 5 match a branch.
        when (parentDialog.ratingBar.rating.toString()) {
            "1.0" -> {
                text.text = context.getString(R.string.text_review1_title)
                // Every branch sets the submit label to this same string.
                submit.text = context.resources.getString(R.string.submit)
                icon.setImageResource(R.drawable.ic_review_1)
            }

            "2.0" -> {
                text.text = context.getString(R.string.text_review2_title)
                submit.text = context.resources.getString(R.string.submit)
                icon.setImageResource(R.drawable.ic_review_2)
            }

            "3.0" -> {
                text.text = context.getString(R.string.text_review3_title)
                submit.text = context.resources.getString(R.string.submit)
                icon.setImageResource(R.drawable.ic_review_3)
            }

            "4.0" -> {
                text.text = context.getString(R.string.text_review4_title)
                submit.text = context.resources.getString(R.string.submit)
                icon.setImageResource(R.drawable.ic_review_4)
            }

            "5.0" -> {
                text.text = context.getString(R.string.text_review5_title)
                submit.text = context.resources.getString(R.string.submit)
                icon.setImageResource(R.drawable.ic_review_5)
            }

            else -> {
                text.text = context.getString(R.string.text_review1_title)
                submit.text = context.resources.getString(R.string.submit)
                icon.setImageResource(R.drawable.ic_review_1)
            }
        }
    }
}
