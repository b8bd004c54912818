/*
 * Handles clicks on the language screen. Kind 0 confirms the chosen language, saves it and
 * restarts into the intro screen; any other kind goes back.
 */
package app.language

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.intro.IntroActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity

/**
 * A kind of 0 confirms the selection; any other value just acts as back.
 */
class LanguageClickListener(val activity: LanguageActivity, val kind: Int) : View.OnClickListener {

    public override fun onClick(v: View?) {
        if (this.kind != 0) {
            activity.onBackPressed()
        } else {
            // The choice is read from the adapter's list, and the first model with active set
            // wins; finding none means no row has been tapped yet.
            var selectedLanguage: LanguageModel? = null
            for (language in activity.languageAdapter.differ.currentList) {
                if (language.active) {
                    selectedLanguage = language
                    break
                }
            }

            if (selectedLanguage == null) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.please_select_your_language),
                    Toast.LENGTH_SHORT,
                ).show()
            } else {
                // The code goes to two stores. The helper's preferences always get it, and the
                // "MY_PRE" file gets it only when it is non-empty. Both writes use apply, which
                // writes asynchronously.
                activity.preferenceHelper.getPreferences()
                    .edit()
                    .putString("pref_current_language", selectedLanguage.code)
                    .apply()

                if (selectedLanguage.code != "") {
                    activity.getSharedPreferences(
                        "MY_PRE",
                        Context.MODE_PRIVATE,
                    ).edit()
                        .putString("KEY_LANGUAGE", selectedLanguage.code)
                        .apply()
                }

                val intent = Intent(activity, IntroActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(intent)
                // Finishes this activity and those beneath it in the task with the same affinity,
                // so going back from the intro screen does not return here.
                activity.finishAffinity()
            }
        }
    }
}
