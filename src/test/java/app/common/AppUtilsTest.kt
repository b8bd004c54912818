/*
 * Checks three parts of AppUtils against the Robolectric application from Device.app: the fixed
 * tool list, how applyLanguage picks and applies a locale, and the per-flag wallpaper path store.
 * The language tests read the stored choice back through the preferences name and key that
 * applyLanguage is expected to use, so those strings must stay in step with AppUtils.
 */
package app.common

import android.content.Context
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** The tool catalogue, the app language and the wallpaper path store. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    /**
     * This is a getter, not a stored value, so each read sees what applyLanguage has just written.
     * It is null while no language was ever saved.
     */
    private val savedLanguage get() = app.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", null)

    @Test
    fun theToolsComeInTheirFixedOrderUnderTheirNames() {
        val tools = AppUtils.getToolList()
        // Order matters as much as content: index 0 must be the torch entry and index 9 the theme
        // entry, as the next two checks require.
        assertEquals(listOf(1010, 1000, 1001, 1028, 1032, 1999, 1998, 1997, 1994, 1993), tools.map { it.action })
        assertEquals(app.getString(R.string.torch_text), tools[0].actionName)
        assertEquals(app.getString(R.string.theme), tools[9].actionName)
    }

    @Test
    fun theChosenLanguageIsApplied() {
        // commit writes synchronously, so the choice is in place before applyLanguage reads it.
        app.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", "es").commit()
        AppUtils.applyLanguage(app)
        assertEquals("es", Locale.getDefault().language)
        assertEquals("es", app.resources.configuration.locales[0].language)
    }

    /**
     * With nothing saved and the device set to French, applyLanguage must store "fr" itself.
     */
    @Test
    @Config(qualifiers = "fr")
    fun withNoChoiceAPhoneLanguageOutsideTheListIsKept() {
        AppUtils.applyLanguage(app)
        assertEquals("fr", savedLanguage)
    }

    /**
     * With nothing saved and the device set to Hindi, the stored result must be "en" rather than
     * "hi".
     */
    @Test
    @Config(qualifiers = "hi")
    fun withNoChoiceAPhoneLanguageInTheListGivesEnglish() {
        AppUtils.applyLanguage(app)
        assertEquals("en", savedLanguage)
    }

    @Test
    fun theTwoWallpaperPathsAreKeptApartAndAMissingOneReadsEmpty() {
        // Before any save, the blurred slot reads as an empty string rather than null.
        assertEquals("", AppUtils.readWallpaperFile(app, true))
        // The boolean picks the slot: false holds the plain path and true the blurred one. Saving
        // into one slot leaves the other untouched.
        AppUtils.saveWallpaperFile(app, "/data/light.png", false)
        AppUtils.saveWallpaperFile(app, "/data/blur.png", true)
        assertEquals("/data/light.png", AppUtils.readWallpaperFile(app, false))
        assertEquals("/data/blur.png", AppUtils.readWallpaperFile(app, true))
    }
}
