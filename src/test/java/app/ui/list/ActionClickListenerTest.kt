/*
 * Opens CustomizationActivity over shadowed installed apps and preferences, and edits its lists by
 * clicking rows. Add buttons sit in the chooser rows of the tools and apps lists; remove buttons
 * sit in the included list. Every check reads back list_key_app as saved JSON, or the activity's
 * availableItems and hiddenItems, plus the latest toast or dialog. open() must wait for loading to
 * finish before any rows exist to click.
 */
package app.ui.list

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollListBinding
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import customization.list.AppViewHolder
import dialogs.CustomizationDialog
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceHelper
import app.chooser.AppViewHolder as AddRow

/** The customization screen's edits: add a tool or an app (up to 12), remove one (it goes back to its list). */
@RunWith(RobolectricTestRunner::class)
class ActionClickListenerTest {
    private lateinit var activity: CustomizationActivity
    private val lists get() = activity.binding as ScrollListBinding
    private val prefs get() = PreferenceHelper(app).preferences

    @Before
    fun online() = Device.online()

    /**
     * Only the action code of each saved entry is kept, in stored order; a missing key parses as
     * an empty list.
     */
    private fun saved(): List<Int> = JSONArray(prefs.getString("list_key_app", "[]")).let { list ->
        (0 until list.length()).map { list.getJSONObject(it).getInt("action") }
    }

    private fun launcherApp(name: String) {
        val pkg = "com.example.$name"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = name }
        })
        // The MAIN/LAUNCHER resolve entry makes the package show up as a launchable activity named
        // com.example.<name>.Main, the same form the saved activityLaunch value uses.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply {
                nonLocalizedLabel = name
                activityInfo = ActivityInfo().apply { packageName = pkg; this.name = "$pkg.Main"; applicationInfo = ApplicationInfo() }
            })
    }

    private fun open() {
        activity = Robolectric.buildActivity(CustomizationActivity::class.java).setup().get()
        // Polls up to 500 times with a 10 ms sleep between checks. Loading therefore gets up to
        // about five seconds of real time, and whatever it posts to the main looper runs before
        // the rows are used.
        repeat(500) { if (lists.loadingView.visibility != View.GONE) { Thread.sleep(10); Device.idle() } }
        Device.idle()
    }

    private fun RecyclerView.add(position: Int) {
        (findViewHolderForAdapterPosition(position) as AddRow).binding.addButton.performClick()
        Device.idle()
    }

    private fun RecyclerView.remove(position: Int) {
        (findViewHolderForAdapterPosition(position) as AppViewHolder).binding.removeButton.performClick()
        Device.idle()
    }

    @Test
    fun toolsAndAppsAreAddedAndSavedUpToTwelve() {
        // With the screen-record setup marked done, that tool is added straight away instead of
        // opening its setup dialog as in the next test.
        prefs.edit().putBoolean("setup_screen_record", true).commit()
        listOf("Notes", "Maps", "Mail").forEach(::launcherApp)
        open()
        repeat(4) { lists.utilitiesRecycler.add(0) }
        // The six defaults stay in front, and each add(0) appends the current top of the tools
        // list. This gives 1000, 1032, 1998, 1994 in that order.
        assertEquals(listOf(1010, 1001, 1028, 1999, 1997, 1993, 1000, 1032, 1998, 1994), saved())
        repeat(2) { lists.appRecycler.add(0) }
        assertEquals(12, saved().size)
        lists.appRecycler.add(0)
        assertEquals(12, saved().size)
        // Ten items plus two apps reach 12. The third app add leaves the list at 12 and only shows
        // the toast.
        assertEquals(activity.getString(R.string.you_can_only_make_upto_12_shortcut), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theScreenRecordToolWaitsForItsSetup() {
        open()
        assertEquals(1032, activity.availableItems[1].action)
        lists.utilitiesRecycler.add(1)
        assertTrue(ShadowDialog.getLatestDialog() is CustomizationDialog)
        // The saved list is still the six defaults, so nothing was saved while the dialog is open.
        assertEquals(6, saved().size)
    }

    @Test
    fun aRemovedToolOrAppGoesBackToTheTopOfItsList() {
        launcherApp("Notes")
        prefs.edit().putString("list_key_app", JSONArray(listOf(1010, 1001, 1028, 1999, 1997, 1993, 2000).map {
            mapOf("action" to it, "activityLaunch" to "com.example.Notes.Main", "packageName" to if (it == 2000) "com.example.Notes" else "")
        }).toString()).commit()
        open()
        // Index 6 is the Notes app entry (action 2000). Once removed it heads hiddenItems, and the
        // tool removed from index 0 next heads availableItems.
        lists.includeRecycler.remove(6)
        assertEquals("Notes", activity.hiddenItems[0].actionName)
        lists.includeRecycler.remove(0)
        assertEquals(1010, activity.availableItems[0].action)
        assertEquals(listOf(1001, 1028, 1999, 1997, 1993), saved())
    }

    @Test
    fun withFourLeftNoneIsRemoved() {
        prefs.edit().putString("list_key_app", JSONArray(listOf(1010, 1001, 1028, 1999).map {
            mapOf("action" to it, "activityLaunch" to "", "packageName" to "")
        }).toString()).commit()
        open()
        lists.includeRecycler.remove(0)
        assertEquals(listOf(1010, 1001, 1028, 1999), saved())
        // Four saved entries are below the minimum the toast names, so the removal is refused and
        // the saved list is untouched.
        assertEquals(activity.getString(R.string.at_least_5_items_required_in_control_center), ShadowToast.getTextOfLatestToast())
    }
}
