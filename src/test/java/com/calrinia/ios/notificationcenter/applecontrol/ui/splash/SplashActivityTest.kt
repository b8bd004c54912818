/*
 * Robolectric tests for the launcher's routing. Before each test `online` calls Device.online.
 * `open` first checks that an intent targets the expected activity, so a wrong route fails right
 * there, then builds that activity and calls Device.idle. `next` reads the next activity the app
 * started, so each step is opened from the intent the step before it produced. Routing depends on
 * pref_current_language and show_permission: with neither set, the flow runs from language through
 * intro and permissions to the main screen.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.splash

import android.app.Activity
import android.content.Intent
import app.guide.GuideDialog
import app.language.LanguageViewHolder
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.ui.intro.IntroActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceHelper

/** The launcher's update step and routes: a first run goes language, intro, permissions, main screen; a later run opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * A getter, so each use builds a fresh PreferenceHelper over the same preference store.
     */
    private val prefs get() = PreferenceHelper(app).preferences

    @Before
    fun online() = Device.online()

    /**
     * The intent defaults to a direct intent for the given class, which passes the class check
     * trivially.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { Device.idle() }
    }

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun aFirstRunGoesThroughLanguageIntroAndPermissionsToTheMainScreen() {
        open(SplashActivity::class.java)
        val language = open(LanguageActivity::class.java, next())
        (language.binding.rvLanguage.findViewHolderForAdapterPosition(0) as LanguageViewHolder).binding.container.performClick()
        language.binding.btnDone.performClick()
        assertEquals("en", prefs.getString("pref_current_language", null))
        val intro = open(IntroActivity::class.java, next())
        // Four taps on Next take the intro past its last page and finish it.
        repeat(4) { intro.binding.btnNext.performClick() }
        assertTrue(intro.isFinishing)
        val permissions = open(PermissionActivity::class.java, next())
        // Tapping the status text records that the permission step is done and moves on to the
        // main screen.
        permissions.binding.statusText.performClick()
        assertFalse(prefs.getBoolean("show_permission", true))
        open(MainActivity::class.java, next())
        // On its first opening after this flow, the main screen shows the guide dialog.
        assertTrue(ShadowDialog.getLatestDialog() is GuideDialog)
    }

    @Test
    fun aLaterRunOpensThePermissionStepUntilItIsDoneThenTheMainScreen() {
        // A stored language is enough to count as a later run, so the language and intro steps are
        // skipped.
        prefs.edit().putString("pref_current_language", "en").commit()
        open(SplashActivity::class.java)
        // the in-app update step ran first: Play's check failed here and the route went on
        assertEquals(PermissionActivity::class.java.name, next().component!!.className)
        // Once show_permission is false, the splash screen goes straight to the main screen.
        prefs.edit().putBoolean("show_permission", false).commit()
        open(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, next().component!!.className)
    }
}
