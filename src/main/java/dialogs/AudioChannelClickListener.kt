/*
 * Handles taps in AudioChannelDialog: indices 0 and 1 store that channel under "audio_channel",
 * dismiss holder's dialog and move the checkmark, while any other index only dismisses.
 */
package dialogs

import android.view.View

class AudioChannelClickListener(val dialog: AudioChannelDialog, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
          0 -> {
              // apply() updates the in-memory preferences at once and writes to disk in the
              // background.
              dialog.holder.activity.preferenceHelper.preferences.edit().putInt("audio_channel", 0).apply()
              dialog.holder.dialog.dismiss()
              dialog.channel0Icon.visibility = View.VISIBLE
              dialog.channel1Icon.visibility = View.INVISIBLE
          }

          1 -> {
              dialog.holder.activity.preferenceHelper.preferences.edit().putInt("audio_channel", 1).apply()
              dialog.holder.dialog.dismiss()
              dialog.channel0Icon.visibility = View.INVISIBLE
              dialog.channel1Icon.visibility = View.VISIBLE
          }
      else ->  {
                dialog.holder.dialog.dismiss()
            }
        }
    }
}
