/*
 * Shows a two-option audio channel picker plus a cancel row, reading the saved "audio_channel"
 * value once in init to place the checkmark. Rows pass indices 0, 1 and 2 to
 * AudioChannelClickListener, which writes the preference and flips the two icons itself. holder
 * must be assigned before any tap, because that listener reaches the activity and the dialog to
 * dismiss through it.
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
import app.screenrecord.settings.AudioChannelSelector

/**
 * preferences is a plain constructor parameter, used only during init.
 */
class AudioChannelDialog(context: Context, preferences: PreferenceHelper) : Dialog(context, R.style.DialogCompat) {

    lateinit var holder: AudioChannelSelector

    val channel0Icon : ImageView
    val channel1Icon : ImageView

    init {
        setContentView(R.layout.dialog_audio_channel)

        window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT

            window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

            window!!.attributes = this

            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        val channel0 = findViewById<RelativeLayout>(R.id.btn_channel_0)
        channel0Icon = findViewById(R.id.channel_icon_0)

        val channel1 = findViewById<RelativeLayout>(R.id.btn_channel_1)
        channel1Icon = findViewById(R.id.channel_icon_1)

        val btnCancel = findViewById<RelativeLayout>(R.id.btn_cancel)

        val titleTxt = findViewById<TextView>(R.id.tv_title)
        titleTxt.isSelected = true

        channel0.setOnClickListener(AudioChannelClickListener(this, 0))
        channel1.setOnClickListener(AudioChannelClickListener(this, 1))
        // Index 2 is the cancel case, which only dismisses.
        btnCancel.setOnClickListener(AudioChannelClickListener(this, 2))

        setCancelable(false)
        // A missing key reads as 0; a stored value other than 0 or 1 leaves both checkmarks
        // hidden.
        when (preferences.getPreferences().getInt("audio_channel", 0)) {
            0 -> {
                channel0Icon.visibility = View.VISIBLE
                channel1Icon.visibility = View.INVISIBLE
            }
            1 -> {
                channel0Icon.visibility = View.INVISIBLE
                channel1Icon.visibility = View.VISIBLE
            }
            else -> {
                channel0Icon.visibility = View.INVISIBLE
                channel1Icon.visibility = View.INVISIBLE
            }
        }
    }
}
