/*
 * Drives the language picker under Robolectric: each test builds the screen with a from_splash
 * extra, taps rows by adapter position and reads which codes the adapter's current list marks
 * active. The tests check four behaviours. Only the latest pick stays active, and it swaps the
 * Done icon. Done with nothing picked only shows a toast. A pick made from the main screen is
 * saved under pref_current_language, becomes the default locale and restarts the main screen in a
 * cleared task. Back finishes the screen whether or not it came from the splash.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.language

import android.content.Intent
import app.language.LanguageViewHolder
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.intro.IntroActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceHelper
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    /**
     * Runs before every test so each screen opens under Device's online setup.
     */
    @Before
    fun online() = Device.online()

    private fun open(fromSplash: Boolean): LanguageActivity {
        val intent = Intent(app, LanguageActivity::class.java).putExtra("from_splash", fromSplash)
        // setup() carries the activity through create, start and resume; the idle afterwards lets
        // the adapter's list settle so rows can be found by position.
        return Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get().also { Device.idle() }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, which would
     * make the cast throw, so only visible positions can be picked.
     */
    private fun LanguageActivity.pick(position: Int) {
        (binding.rvLanguage.findViewHolderForAdapterPosition(position) as LanguageViewHolder).binding.container.performClick()
        Device.idle()
    }

    /**
     * Reads the differ's current list, which is what the adapter shows once the idle after each
     * pick has run.
     */
    private fun LanguageActivity.active() = languageAdapter.differ.currentList.filter { it.active }.map { it.code }

    @Test
    fun onAFirstRunOnlyOnePickedLanguageIsActiveAndDoneLightsUp() {
        val activity = open(fromSplash = true)
        assertEquals(emptyList<String>(), activity.active())
        assertEquals(R.drawable.ic_tick_deactive, shadowOf(activity.binding.btnDone.drawable).createdFromResId)
        activity.pick(1)
        // Picking position 3 after position 1 leaves only "hi" active, so a second pick replaces
        // the first instead of adding to it.
        activity.pick(3)
        assertEquals(listOf("hi"), activity.active())
        assertEquals(R.drawable.btn_next_background, shadowOf(activity.binding.btnDone.drawable).createdFromResId)
    }

    @Test
    fun doneWithoutAPickOnlyHints() {
        val activity = open(fromSplash = true)
        activity.binding.btnDone.performClick()
        assertEquals(activity.getString(R.string.please_select_your_language), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun fromTheMainScreenTheSavedLanguageIsPickedAndDoneReopensTheMainScreenInTheNewLanguage() {
        // commit() writes synchronously, so "es" is already stored when the screen reads it on
        // opening.
        PreferenceHelper(app).preferences.edit().putString("pref_current_language", "es").commit()
        val activity = open(fromSplash = false)
        assertEquals(listOf("es"), activity.active())
        activity.pick(2)
        activity.binding.btnDone.performClick()
        assertEquals("fr", PreferenceHelper(app).preferences.getString("pref_current_language", null))
        // Checks the process default locale as well as the stored code, so the switch takes effect
        // at once and not only after a restart.
        assertEquals("fr", Locale.getDefault().language)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun theNextScreenSpeaksTheChosenLanguage() {
        val activity = open(fromSplash = true)
        activity.pick(1)
        activity.binding.btnDone.performClick()
        // Builds the started intent into a real activity, so the button text proves the chosen
        // language is applied on the next screen and not only saved.
        val intro = Robolectric.buildActivity(IntroActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Siguiente", intro.binding.btnNext.text.toString())
    }

    @Test
    fun backLeavesTheAppOnAFirstRunAndAfterTheExitStepFromTheMainScreen() {
        val first = open(fromSplash = true)
        first.onBackPressed()
        assertTrue(first.isFinishing)
        val later = open(fromSplash = false)
        later.onBackPressed()
        assertTrue(later.isFinishing)
    }
}
