/*
 * Shows a dialog of five sample-rate rows plus a cancel row, and marks the stored choice with a
 * check icon. Each row gets a SampleRateClickListener that carries its index. A tap passes that
 * index to pressListener and then calls updateSelection, which rereads "audio_sample_rate" from
 * preferences, so the check moves only if the handler has stored the new index by then. The cancel
 * row's index 5 makes the listener dismiss pressListener.dialog instead. pressListener must be
 * assigned after construction and before any tap.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calrinia.ios.notificationcenter.applecontrol.R
import prefs.PreferenceHelper
import settings.SampleRatePressHandler

class AudioSampleRateDialog(context: Context, val preferenceHelper: PreferenceHelper) : Dialog(context, R.style.DialogTheme) {

    /**
     * Check icons for the five rows in order; init assigns them and updateSelection reads them.
     */
    val firstOptionIcon: ImageView
    val secondOptionIcon: ImageView
    val thirdOptionIcon: ImageView
    val fourthOptionIcon: ImageView
    val fifthOptionIcon: ImageView

    /**
     * Kotlin throws UninitializedPropertyAccessException if a row is tapped before this is set;
     * neither init nor updateSelection reads it.
     */
    lateinit var pressListener: SampleRatePressHandler

    // Shows the check icon only next to the stored audio sample rate
    fun updateSelection() {
        // A missing key yields 0, so the first row is checked when nothing has been stored.
        val selectedQualityIndex = preferenceHelper.getPreferences().getInt("audio_sample_rate", 0)
        when(selectedQualityIndex) {
            0 -> {
                firstOptionIcon.visibility = View.VISIBLE
                secondOptionIcon.visibility = View.INVISIBLE
                thirdOptionIcon.visibility = View.INVISIBLE
                fourthOptionIcon.visibility = View.INVISIBLE
                fifthOptionIcon.visibility = View.INVISIBLE
            }
            1 -> {
                firstOptionIcon.visibility = View.INVISIBLE
                secondOptionIcon.visibility = View.VISIBLE
                thirdOptionIcon.visibility = View.INVISIBLE
                fourthOptionIcon.visibility = View.INVISIBLE
                fifthOptionIcon.visibility = View.INVISIBLE
            }
            2 -> {
                firstOptionIcon.visibility = View.INVISIBLE
                secondOptionIcon.visibility = View.INVISIBLE
                thirdOptionIcon.visibility = View.VISIBLE
                fourthOptionIcon.visibility = View.INVISIBLE
                fifthOptionIcon.visibility = View.INVISIBLE
            }
            3 -> {
                firstOptionIcon.visibility = View.INVISIBLE
                secondOptionIcon.visibility = View.INVISIBLE
                thirdOptionIcon.visibility = View.INVISIBLE
                fourthOptionIcon.visibility = View.VISIBLE
                fifthOptionIcon.visibility = View.INVISIBLE
            }
            else -> {
                firstOptionIcon.visibility = View.INVISIBLE
                secondOptionIcon.visibility = View.INVISIBLE
                thirdOptionIcon.visibility = View.INVISIBLE
                fourthOptionIcon.visibility = View.INVISIBLE
                fifthOptionIcon.visibility = View.VISIBLE
            }
        }
    }

    init {
        setContentView(R.layout.dialog_audio_sample_rate)
        val win = window
        // Stretches the dialog to the full window width and to its content's height; the edited
        // params take effect when they are assigned back to win.attributes.
        val params = win!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Hides the navigation bar while the dialog shows; sticky immersive mode lets a swipe
        // reveal the bar for a moment.
        win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        win.attributes = params
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)


        // Each cast throws if the layout lacks the id or uses another view type for it.
        val firstOption = findViewById<View>(R.id.sample_rate_option1) as RelativeLayout
        firstOptionIcon = findViewById<View>(R.id.sample_rate_option1_icon) as ImageView
        val secondOption = findViewById<View>(R.id.sample_rate_option2) as RelativeLayout
        secondOptionIcon = findViewById<View>(R.id.sample_rate_option2_icon) as ImageView
        val thirdOption = findViewById<View>(R.id.sample_rate_option3) as RelativeLayout
        thirdOptionIcon = findViewById<View>(R.id.sample_rate_option3_icon) as ImageView
        val fourthOption = findViewById<View>(R.id.sample_rate_option4) as RelativeLayout
        fourthOptionIcon = findViewById<View>(R.id.sample_rate_option4_icon) as ImageView
        val fifthOption = findViewById<View>(R.id.sample_rate_option5) as RelativeLayout
        fifthOptionIcon = findViewById<View>(R.id.sample_rate_option5_icon) as ImageView
        val cancel = findViewById<View>(R.id.cancel) as RelativeLayout
        val title = findViewById<View>(R.id.title) as TextView

        title.isSelected = true

        firstOption.setOnClickListener(SampleRateClickListener(this, 0))
        secondOption.setOnClickListener(SampleRateClickListener(this, 1))
        thirdOption.setOnClickListener(SampleRateClickListener(this, 2))
        fourthOption.setOnClickListener(SampleRateClickListener(this, 3))
        fifthOption.setOnClickListener(SampleRateClickListener(this, 4))
        // Cancel uses index 5, which falls into the listener's else branch and dismisses.
        cancel.setOnClickListener(SampleRateClickListener(this, 5))

        // Back presses and outside touches do nothing, so the cancel row or a handler has to close
        // the dialog.
        setCancelable(false)

        // Runs last because it writes all five icon fields, and those are only assigned above.
        updateSelection()
    }
}
