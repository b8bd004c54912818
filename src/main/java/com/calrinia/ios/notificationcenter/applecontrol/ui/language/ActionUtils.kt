/*
 * Handles the confirm step of the language screen: it stores the chosen code in two preference
 * files, applies it, and restarts the task at the intro or the main screen.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.language

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.common.AppUtils
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.intro.IntroActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import prefs.PreferenceHelper
import java.lang.ref.WeakReference

/** What the language screen does once a language is confirmed. */
object ActionUtils {
    /**
     * Saves [code] as the app language (`pref_current_language`, and MY_PRE/KEY_LANGUAGE that
     * AppUtils.applyLanguage reads) and applies it. From the start ([fromSplash]) the intro follows;
     * from the main screen that screen opens anew, so its texts come in the new language. With no
     * language picked only a hint shows. [pending] and [extra] are passed by the screen and read by
     * nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun doAfterLanguageChanged(
        activityRef: WeakReference<Activity>,
        pending: Boolean,
        code: String,
        extra: String,
        fromSplash: Boolean
    ) {
        // The screen may already be gone; then nothing is saved or started.
        val activity = activityRef.get() ?: return
        if (code.isEmpty()) {
            Toast.makeText(activity, R.string.please_select_your_language, Toast.LENGTH_SHORT).show()
            return
        }
        PreferenceHelper(activity).preferences.edit().putString("pref_current_language", code).apply()
        activity.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", code).apply()
        // Runs after both writes. apply() updates the in-memory preferences at once, so the new
        // code is visible here even while the disk write is still pending.
        AppUtils.applyLanguage(activity)
        val next = if (fromSplash) Intent(activity, IntroActivity::class.java) else MainActivity.newIntent(activity)
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the next screen cannot
        // return to the language screen or to screens still showing the old language.
        activity.startActivity(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
