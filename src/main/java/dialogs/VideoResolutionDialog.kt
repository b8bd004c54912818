/*
 * Shows four resolution rows and a cancel row, and marks the row stored under "index_video_res"
 * with a check icon. Rows use OptionClickListener with indices 0 to 3. A tap hands the index to
 * pressListener and then calls updateSelection, so the check moves only once the handler has
 * stored the new index. Cancel carries 4, which dismisses pressListener.dialog. pressListener must
 * be set before any tap.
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
import settings.VideoResolutionPressHandler

class VideoResolutionDialog(context: Context, val preferenceHelper: PreferenceHelper) : Dialog(context, R.style.DialogTheme) {

    val firstOptionIcon: ImageView
    val secondOptionIcon: ImageView
    val thirdOptionIcon: ImageView
    val fourthOptionIcon: ImageView

    /**
     * Unset until the caller assigns it; a row tap before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pressListener: VideoResolutionPressHandler

    // Shows the check icon only next to the stored video resolution
    fun updateSelection() {
        // Defaults to 0, which checks the first row, when nothing is stored.
        val selectedQualityIndex = preferenceHelper.getPreferences().getInt("index_video_res", 0)
        when(selectedQualityIndex) {
            0 -> {
                firstOptionIcon.visibility = View.VISIBLE
                secondOptionIcon.visibility = View.INVISIBLE
                thirdOptionIcon.visibility = View.INVISIBLE
                fourthOptionIcon.visibility = View.INVISIBLE
            }
            1 -> {
                firstOptionIcon.visibility = View.INVISIBLE
                secondOptionIcon.visibility = View.VISIBLE
                thirdOptionIcon.visibility = View.INVISIBLE
                fourthOptionIcon.visibility = View.INVISIBLE
            }
            2 -> {
                firstOptionIcon.visibility = View.INVISIBLE
                secondOptionIcon.visibility = View.INVISIBLE
                thirdOptionIcon.visibility = View.VISIBLE
                fourthOptionIcon.visibility = View.INVISIBLE
            }
            else -> {
                firstOptionIcon.visibility = View.INVISIBLE
                secondOptionIcon.visibility = View.INVISIBLE
                thirdOptionIcon.visibility = View.INVISIBLE
                fourthOptionIcon.visibility = View.VISIBLE
            }
        }
    }

    init {
        setContentView(R.layout.dialog_video_resolution)
        val win = window
        // Full width and content height; the edits take effect once they are assigned back to
        // win.attributes.
        val params = win!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        win.attributes = params
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)


        val firstOption = findViewById<View>(R.id.option1) as RelativeLayout
        firstOptionIcon = findViewById<View>(R.id.option1_icon) as ImageView
        val secondOption = findViewById<View>(R.id.option2) as RelativeLayout
        secondOptionIcon = findViewById<View>(R.id.option2_icon) as ImageView
        val thirdOption = findViewById<View>(R.id.option3) as RelativeLayout
        thirdOptionIcon = findViewById<View>(R.id.option3_icon) as ImageView
        val fourthOption = findViewById<View>(R.id.option4) as RelativeLayout
        fourthOptionIcon = findViewById<View>(R.id.option4_icon) as ImageView
        val cancel = findViewById<View>(R.id.cancel) as RelativeLayout
        val title = findViewById<View>(R.id.title) as TextView

        title.isSelected = true


        firstOption.setOnClickListener(OptionClickListener(this, 0))
        secondOption.setOnClickListener(OptionClickListener(this, 1))
        thirdOption.setOnClickListener(OptionClickListener(this, 2))
        fourthOption.setOnClickListener(OptionClickListener(this, 3))
        // Index 4 falls into OptionClickListener's else branch.
        cancel.setOnClickListener(OptionClickListener(this, 4))

        // Back presses and outside touches are ignored, so the cancel row or a handler has to
        // close the dialog.
        setCancelable(false)

        // Must stay after the icon assignments above, since it sets the visibility of all four
        // icons.
        updateSelection()
    }
}
