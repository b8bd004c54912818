/*
 * Builds a non-cancelable rating dialog with a star bar, a face image, a title, and submit and
 * cancel buttons. RatingChangeListener reads the public view fields and hostContext to swap the
 * title and image as the stars change. Submit goes to ControlClickListener with code 5 and cancel
 * goes to CloseClickListener with code 2. callback is not read here.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import app.animation.callback.ControlClickListener
import app.common.CloseClickListener
import com.calrinia.ios.notificationcenter.applecontrol.R
import app.ui2.RateDialogListener

class RatingDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    /**
     * Exposed for RatingChangeListener, which loads its strings through it.
     */
    val hostContext: Context = context

    val titleText: TextView
    val ratingBar: AppCompatRatingBar
    val ratingImage: ImageView
    val submitButton: Button

    var callback: RateDialogListener? = null

    init {
        setContentView(R.layout.dialog_rating)
        val win = window
        val params = win!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        win.attributes = params
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        titleText = findViewById<View>(R.id.title) as TextView
        ratingBar = findViewById<View>(R.id.rating_bar) as AppCompatRatingBar
        ratingImage = findViewById<View>(R.id.rating_image) as ImageView

        submitButton = findViewById<View>(R.id.submit) as Button
        val cancel = findViewById<View>(R.id.btn_cancel) as Button

        titleText.isSelected = true

        submitButton.setOnClickListener(ControlClickListener(this, 5))
        cancel.setOnClickListener(CloseClickListener(this, 2))
        ratingBar.onRatingBarChangeListener = RatingChangeListener(this)


        // Only the two buttons can close the dialog.
        setCancelable(false)
        submitButton.text = context.resources.getString(R.string.submit)
        // The starting image and title match the listener's five-star branch; they are set
        // directly, so they show before any rating change occurs.
        ratingImage.setImageResource(R.drawable.ic_review_5)
        ratingBar.onRatingBarChangeListener = RatingChangeListener(this)

        ratingBar.rating

        titleText.text = context.getString(R.string.text_review5_title)
    }
}
