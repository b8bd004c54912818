/*
 * Shows one of two three-option pickers, video bitrate or frame rate, chosen by mode, plus a
 * cancel row. init inflates the matching layout and binds the same option fields to that layout's
 * views. It then attaches listeners and draws the checkmark through bindClickListeners and
 * updateIcons, which pick their branch by testing mode against VIDEO_BITRATE. Taps go to
 * VideoBitrateClickListener or VideoFrameClickListener, which cast holder to ScreenRecordSelector,
 * so holder must be set to one before any tap. The checkmark reflects "index_video_bitrate" or
 * "index_video_frame", re-read on every updateIcons call.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calrinia.ios.notificationcenter.applecontrol.R
import prefs.PreferenceHelper

class VideoSettingsDialog(
    context: Context,
    val preferences: PreferenceHelper,
    val mode: Int
) : Dialog(context, 2132017480) {

    // Values for mode
    companion object {
        const val VIDEO_BITRATE = 0
        const val VIDEO_FRAME_RATE = 1
    }

    /**
     * Typed Any but cast to ScreenRecordSelector by both listeners; being lateinit, it must be
     * assigned before the first tap.
     */
    lateinit var holder: Any
    /**
     * The option fields bind to different views per mode: btn_normal, btn_medium and btn_high in
     * bitrate mode, btn_day_or_night, btn_30 and btn_60 in frame mode; option3Layout is always the
     * cancel row and has no icon.
     */
    val option0Layout: RelativeLayout
    val option0Icon: ImageView
    val option1Layout: RelativeLayout
    val option1Icon: ImageView
    val option2Layout: RelativeLayout
    val option2Icon: ImageView
    val option3Layout: RelativeLayout

    init {
        when {
            // Any mode other than VIDEO_FRAME_RATE takes this bitrate layout; both branches assign
            // every val field, which Kotlin requires before init ends.
            mode != VIDEO_FRAME_RATE -> {
                setContentView(R.layout.dialog_video_bitrate)
                window!!.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    window!!.attributes = this
                    window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
                option0Layout = findViewById(R.id.btn_normal)
                option0Icon = findViewById(R.id.icon_select_normal)
                option1Layout = findViewById(R.id.btn_medium)
                option1Icon = findViewById(R.id.icon_select_medium)
                option2Layout = findViewById(R.id.btn_high)
                option2Icon = findViewById(R.id.icon_select_high)
                option3Layout = findViewById(R.id.btn_cancel)
                findViewById<TextView>(R.id.tv_title).isSelected = true
                // Listeners and icons are set up only after every option field is assigned;
                // calling them earlier would read unassigned fields and throw.
                bindClickListeners()
                // Back presses and outside touches cannot close the dialog; the cancel row, index
                // 3, closes it through its listener.
                setCancelable(false)
                updateIcons()
            }
            else -> {
                setContentView(R.layout.dialog_video_frame)
                window!!.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    window!!.attributes = this
                    window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
                option0Layout = findViewById(R.id.btn_day_or_night)
                option0Icon = findViewById(R.id.day_or_night_icon)
                option1Layout = findViewById(R.id.btn_30)
                option1Icon = findViewById(R.id.icon_select_30)
                option2Layout = findViewById(R.id.btn_60)
                option2Icon = findViewById(R.id.icon_select_60)
                option3Layout = findViewById(R.id.btn_cancel)
                findViewById<TextView>(R.id.tv_title).isSelected = true
                bindClickListeners()
                setCancelable(false)
                updateIcons()
            }
        }
    }

    fun bindClickListeners() {
        // Only VIDEO_BITRATE gets bitrate listeners; every other mode gets frame listeners. Index
        // 3 on the cancel row falls into each listener's dismiss-only branch.
        when (mode) {
            VIDEO_BITRATE -> {
                option0Layout.setOnClickListener(VideoBitrateClickListener(this, 0))
                option1Layout.setOnClickListener(VideoBitrateClickListener(this, 1))
                option2Layout.setOnClickListener(VideoBitrateClickListener(this, 2))
                option3Layout.setOnClickListener(VideoBitrateClickListener(this, 3))
            }
            else -> {
                option0Layout.setOnClickListener(VideoFrameClickListener(this, 0))
                option1Layout.setOnClickListener(VideoFrameClickListener(this, 1))
                option2Layout.setOnClickListener(VideoFrameClickListener(this, 2))
                option3Layout.setOnClickListener(VideoFrameClickListener(this, 3))
            }
        }
    }

    fun updateIcons() {
        when (mode) {
            VIDEO_BITRATE -> {
                // A missing key reads as 0 and checks the first row; any value other than 0 or 1,
                // such as 2 or -1, checks the third.
                when (preferences.getPreferences().getInt("index_video_bitrate", 0)) {
                    0 -> {
                        option0Icon.visibility = View.VISIBLE
                        option1Icon.visibility = View.INVISIBLE
                        option2Icon.visibility = View.INVISIBLE
                    }
                    1 -> {
                        option0Icon.visibility = View.INVISIBLE
                        option1Icon.visibility = View.VISIBLE
                        option2Icon.visibility = View.INVISIBLE
                    }
                    else -> {
                        option0Icon.visibility = View.INVISIBLE
                        option1Icon.visibility = View.INVISIBLE
                        option2Icon.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                when (preferences.getPreferences().getInt("index_video_frame", 0)) {
                    0 -> {
                        option0Icon.visibility = View.VISIBLE
                        option1Icon.visibility = View.INVISIBLE
                        option2Icon.visibility = View.INVISIBLE
                    }
                    1 -> {
                        option0Icon.visibility = View.INVISIBLE
                        option1Icon.visibility = View.VISIBLE
                        option2Icon.visibility = View.INVISIBLE
                    }
                    else -> {
                        option0Icon.visibility = View.INVISIBLE
                        option1Icon.visibility = View.INVISIBLE
                        option2Icon.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
