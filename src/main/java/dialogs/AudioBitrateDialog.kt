/*
 * Shows a six-option audio bitrate picker whose checkmark reflects the integer stored under
 * "audio_bitrate". The init block inflates the layout, sizes the window, finds each option row and
 * its checkmark icon, and attaches a BitrateClickListener carrying the row's index, with the
 * cancel row given 6. A click passes the index to callback and then calls updateSelection, which
 * re-reads the preference, so the checkmark moves only if callback has stored the new index.
 * callback must be assigned before the user taps any row.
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
import app.screenrecord.settings.BitrateSelector

/**
 * preferences is read again on every checkmark refresh, not cached.
 */
class AudioBitrateDialog(context: Context, val preferences: PreferenceHelper) : Dialog(context, 2132017480) {
    /**
     * Receives the chosen index and supplies the dialog that the cancel row dismisses; being
     * lateinit, a tap before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var callback: BitrateSelector

    /**
     * Checkmarks for the six rows, numbered to match listener indices 0 to 5; after
     * updateSelection exactly one is visible.
     */
    val bitrateIcon0: ImageView
    val bitrateIcon1: ImageView
    val bitrateIcon2: ImageView
    val bitrateIcon3: ImageView
    val bitrateIcon4: ImageView
    val bitrateIcon5: ImageView

    init {
        setContentView(R.layout.dialog_audio_bitrate)

        // Inside apply, window still resolves to the dialog's window; writing the edited params
        // back through window.attributes is what makes the new width and height take effect, and
        // the flags keep the navigation bar hidden until the user swipes.
        window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window!!.attributes = this
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Row ids carry bitrate numbers while the fields are numbered 0 to 5; the field number,
        // not the id, is the index handed to callback.select.
        val btnBitrate0 = findViewById<RelativeLayout>(R.id.btn_bitrate_0)
        bitrateIcon0 = findViewById(R.id.bitrate_icon_0)

        val btnBitrate1 = findViewById<RelativeLayout>(R.id.btn_bitrate_24)
        bitrateIcon1 = findViewById(R.id.bitrate_icon_24)

        val btnBitrate2 = findViewById<RelativeLayout>(R.id.btn_bitrate_48)
        bitrateIcon2 = findViewById(R.id.bitrate_icon_48)

        val btnBitrate3 = findViewById<RelativeLayout>(R.id.btn_bitrate_96)
        bitrateIcon3 = findViewById(R.id.bitrate_icon_96)

        val btnBitrate4 = findViewById<RelativeLayout>(R.id.btn_bitrate_128)
        bitrateIcon4 = findViewById(R.id.bitrate_icon_128)

        val btnBitrate5 = findViewById<RelativeLayout>(R.id.btn_bitrate_256)
        bitrateIcon5 = findViewById(R.id.bitrate_icon_256)

        val btnCancel = findViewById<RelativeLayout>(R.id.btn_cancel)

        // A TextView's marquee scrolling runs only while it is selected.
        findViewById<TextView>(R.id.tv_title).isSelected = true

        btnBitrate0.setOnClickListener(BitrateClickListener(this, 0))
        btnBitrate1.setOnClickListener(BitrateClickListener(this, 1))
        btnBitrate2.setOnClickListener(BitrateClickListener(this, 2))
        btnBitrate3.setOnClickListener(BitrateClickListener(this, 3))
        btnBitrate4.setOnClickListener(BitrateClickListener(this, 4))
        btnBitrate5.setOnClickListener(BitrateClickListener(this, 5))
        // Index 6 falls into BitrateClickListener's else branch, which dismisses instead of
        // selecting.
        btnCancel.setOnClickListener(BitrateClickListener(this, 6))

        // Back presses and outside touches leave the dialog open, so closing goes through the
        // cancel row's listener.
        setCancelable(false)

        updateSelection()
    }

    fun updateSelection() {
        // A missing key reads as 0 and checks the first row; any value outside 0 to 4, such as 7
        // or -1, lands in else and checks the last row.
        when (preferences.getPreferences().getInt("audio_bitrate", 0)) {
            0 -> {
                bitrateIcon0.visibility = View.VISIBLE
                bitrateIcon1.visibility = View.INVISIBLE
                bitrateIcon2.visibility = View.INVISIBLE
                bitrateIcon3.visibility = View.INVISIBLE
                bitrateIcon4.visibility = View.INVISIBLE
                bitrateIcon5.visibility = View.INVISIBLE
            }
            1 -> {
                bitrateIcon0.visibility = View.INVISIBLE
                bitrateIcon1.visibility = View.VISIBLE
                bitrateIcon2.visibility = View.INVISIBLE
                bitrateIcon3.visibility = View.INVISIBLE
                bitrateIcon4.visibility = View.INVISIBLE
                bitrateIcon5.visibility = View.INVISIBLE
            }
            2 -> {
                bitrateIcon0.visibility = View.INVISIBLE
                bitrateIcon1.visibility = View.INVISIBLE
                bitrateIcon2.visibility = View.VISIBLE
                bitrateIcon3.visibility = View.INVISIBLE
                bitrateIcon4.visibility = View.INVISIBLE
                bitrateIcon5.visibility = View.INVISIBLE
            }
            3 -> {
                bitrateIcon0.visibility = View.INVISIBLE
                bitrateIcon1.visibility = View.INVISIBLE
                bitrateIcon2.visibility = View.INVISIBLE
                bitrateIcon3.visibility = View.VISIBLE
                bitrateIcon4.visibility = View.INVISIBLE
                bitrateIcon5.visibility = View.INVISIBLE
            }
            4 -> {
                bitrateIcon0.visibility = View.INVISIBLE
                bitrateIcon1.visibility = View.INVISIBLE
                bitrateIcon2.visibility = View.INVISIBLE
                bitrateIcon3.visibility = View.INVISIBLE
                bitrateIcon4.visibility = View.VISIBLE
                bitrateIcon5.visibility = View.INVISIBLE
            }
            else -> {
                bitrateIcon0.visibility = View.INVISIBLE
                bitrateIcon1.visibility = View.INVISIBLE
                bitrateIcon2.visibility = View.INVISIBLE
                bitrateIcon3.visibility = View.INVISIBLE
                bitrateIcon4.visibility = View.INVISIBLE
                bitrateIcon5.visibility = View.VISIBLE
            }
        }
    }
}
