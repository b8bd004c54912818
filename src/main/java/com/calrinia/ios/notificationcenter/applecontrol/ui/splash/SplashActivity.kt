/*
 * The entry activity has no layout of its own. It waits for InAppUpdater to call onComplete, then
 * picks the next screen from two preferences and finishes.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.common.InAppUpdater
import app.update.InstallStateListener
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionActivity
import prefs.PreferenceHelper

/**
 * The launcher. After the in-app update step, until a language is chosen the start goes to the
 * language screen (which leads on to the intro); then to the permission screen until its flow has
 * finished; then to the main screen.
 */
class SplashActivity : ComponentActivity(), InstallStateListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The in-app update step runs first; the route goes on when it reports the step done.
        InAppUpdater(this, true, this)
    }

    override fun onComplete() {
        val preferences = PreferenceHelper(this).preferences
        val next = when {
            // A missing language code is the first-run test; from_splash tells the language screen
            // to go on to the intro afterwards.
            preferences.getString("pref_current_language", null) == null ->
                Intent(this, LanguageActivity::class.java).putExtra("from_splash", true)
            // show_permission defaults to true, so on a fresh install the permission screen
            // follows until something stores false.
            preferences.getBoolean("show_permission", true) -> Intent(this, PermissionActivity::class.java)
            else -> MainActivity.newIntent(this)
        }
        startActivity(next)
        // Finishing keeps the splash out of the back stack, so Back from the next screen leaves
        // the app.
        finish()
    }

    // The step asks for an immediate update, which installs without a downloaded state to act on.
    override fun onUpdateDownloaded() {}
}
