/*
 * Drives MyApplication directly: its network callback, and saving and reloading the shortcut list
 * stored under list_key_app. saveDataList writes the items, and loadDataList rebuilds dataList
 * from the stored JSON, dropping entries it cannot use or giving six defaults. loaded() calls
 * loadDataList and then reads the result, so each check sees a fresh load.
 */
package com.calrinia.ios.notificationcenter.applecontrol

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.common.AppUtils
import app.model.ActionItem
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceHelper

/** The application's start and the shortcut list it keeps (list_key_app). */
@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    private val application get() = app as MyApplication

    /**
     * Writes raw JSON, so the stored text can be shaped by hand, including unknown codes and
     * uninstalled packages.
     */
    private fun save(json: String) = PreferenceHelper(app).preferences.edit().putString("list_key_app", json).commit()

    private fun loaded(): List<Int> = application.run { loadDataList(); dataList.map { it.action } }

    @Test
    fun atStartItTellsTheScreensWhenTheNetworkGoesAndComesBack() {
        assertSame(application, MyApplication.instance)
        val heard = ArrayList<Boolean>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                heard.add(intent.getBooleanExtra("NETWORK_AVAILABLE", true))
            }
        }, IntentFilter("ACTION_SERVICE_NETWORK"))
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // single() also checks that the application registered exactly one callback when it
        // started.
        val callback = shadowOf(manager).networkCallbacks.single()
        // Losing and then regaining the same network must be heard in that order. Because the
        // receiver's default is true, a broadcast without the extra would count as available.
        callback.onLost(manager.activeNetwork!!)
        callback.onAvailable(manager.activeNetwork!!)
        Device.idle()
        assertEquals(listOf(false, true), heard)
    }

    @Test
    fun savedShortcutsComeBackInOrderCheckedWithTheAppsName() {
        val info = PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes"; nonLocalizedLabel = "Notes" }
        }
        shadowOf(app.packageManager).installPackage(info)
        val notes = ActionItem(2000, "Notes", "com.example.notes.Main", null, false, "com.example.notes")
        // The items are saved in the order clock, notes, flashlight, camera and read back as 1000,
        // 2000, 1010, 1028, so the order is kept.
        application.saveDataList(arrayListOf(AppUtils.CLOCK, notes, AppUtils.FLASHLIGHT, AppUtils.CAMERA))
        assertEquals(listOf(1000, 2000, 1010, 1028), loaded())
        assertEquals("Notes", application.dataList[1].actionName)
        assertEquals("com.example.notes.Main", application.dataList[1].activityLaunch)
        // Every loaded item comes back checked.
        assertTrue(application.dataList.all { it.isChecked })
    }

    @Test
    fun unknownCodesAndRemovedAppsAreLeftOut() {
        save("""[{"action":1010,"activityLaunch":"","packageName":""},{"action":2000,"activityLaunch":"a.Main","packageName":"gone.app"},
            {"action":4242,"activityLaunch":"","packageName":""},{"action":1001,"activityLaunch":"","packageName":""}]""")
        // 4242 is not a known action and gone.app is not installed, so both are dropped and the
        // rest keep their order.
        assertEquals(listOf(1010, 1001), loaded())
    }

    @Test
    fun noListOrOneTooShortGivesTheSixDefaults() {
        val defaults = listOf(1010, 1001, 1028, 1999, 1997, 1993)
        assertEquals(defaults, loaded())
        save("""[{"action":1000,"activityLaunch":"","packageName":""}]""")
        assertEquals(defaults, loaded())
        // A second load gives the same six, so the fallback holds on repeated loads.
        assertEquals(defaults, loaded())
    }
}
