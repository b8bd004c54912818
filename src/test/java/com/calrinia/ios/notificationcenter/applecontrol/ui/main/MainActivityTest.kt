/*
 * Exercises the main screen under Robolectric: launch() first records the wanted on/off state in
 * EnabledState, then builds MainActivity. The tests read back the services, activities, toasts and
 * dialogs the app asked the shadow application for. Service intents carry start and stop
 * foreground actions. The on/off flag is read from EnabledState's own preferences, while the other
 * settings live in PreferenceHelper's. Every tap through tap() is followed by a second of idling,
 * which keeps consecutive taps apart, since aSecondTapWithinHalfASecondIsIgnored shows that closer
 * taps are dropped.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui2.ExitDialogFragment
import com.calrinia.ios.notificationcenter.applecontrol.Device
import com.calrinia.ios.notificationcenter.applecontrol.Device.app
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.calrinia.ios.notificationcenter.applecontrol.ui.background.BackgroundActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.customization.CustomizationActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.language.LanguageActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp.MusicAppActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.norroTro.NorroTro
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.ActiveControlCenterActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionInAppActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.position.PositionActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.preview.PreviewActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.screenRecord.RecordSettingActivity
import com.calrinia.ios.notificationcenter.applecontrol.ui.tutorial.TutorialActivity
import dialogs.RatingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import prefs.PreferenceHelper
import state.EnabledState

/** The main screen: it starts and stops the control center, keeps its settings, opens the other screens, rates and exits. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A getter, so each read builds a new PreferenceHelper and sees the preferences as they are at
     * that moment.
     */
    private val prefs get() = PreferenceHelper(app).preferences
    /**
     * The on/off flag lives in EnabledState's store, not PreferenceHelper's; the cast is what
     * allows getBoolean on it, and a key never written reads as false.
     */
    private val enabled get() = (EnabledState.get(app).preferences as SharedPreferences).getBoolean("is_enable", false)

    @Before
    fun online() = Device.online()

    /**
     * Stores the wanted state before the activity is built, so MainActivity reads it during setup;
     * enable = true only keeps the switch on when every grant is present, as
     * aMissingGrantKeepsItOffAndRecordsItOff shows.
     */
    private fun launch(enable: Boolean = false): MainActivity {
        EnabledState.get(app).updateServiceState(enable)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Device.idle() }
    }

    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        Device.idle(1000)
    }

    /**
     * Pops the earliest queued service intent, which is why tests clear the queue first when they
     * want the next read to be the one caused by their own step.
     */
    private fun startedServiceAction() = shadowOf(app).nextStartedService?.action

    private fun nextScreen() = shadowOf(app).nextStartedActivity

    @Test
    fun switchedOnWithAllGrantsStartsTheControlCenterWhoseBarAndPanelAttach() {
        Device.grantAll()
        val activity = launch(enable = true)
        assertTrue(activity.binding.enableSwitch.isChecked)
        val start = shadowOf(app).nextStartedService
        // The start intent must carry this exact action; it is then handed to a real service
        // below.
        assertEquals("com.control.iso.action.startforeground", start.action)
        // Passing the captured intent to startCommand (flags 0, startId 1) makes the service run
        // its start path, which is what attaches its views.
        val service = Robolectric.buildService(ControlCenterService::class.java, start).create().startCommand(0, 1).get()
        Device.idle()
        // Reads the views attached to the window manager through its shadow, to confirm both the
        // overlay bar and the control panel were added.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
        assertTrue(windows.contains(service.overlayView))
        assertTrue(windows.contains(service.controlPanel))
    }

    @Test
    fun aMissingGrantKeepsItOffAndRecordsItOff() {
        // No grants were given, so asking for on still leaves the switch off, writes the stored
        // flag back to false and starts no service.
        val activity = launch(enable = true)
        assertFalse(activity.binding.enableSwitch.isChecked)
        assertFalse(enabled)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun savedSettingsShowOnTheScreen() {
        // Vibration off and an earlier rating should hide both rate views, and the stored code
        // "fr" should show as the name "French".
        prefs.edit().putBoolean("is_vibration", false).putBoolean("is_rate", true)
            .putString("pref_current_language", "fr").commit()
        val activity = launch()
        assertFalse(activity.binding.vibrationSwitch.isChecked)
        assertEquals(View.GONE, activity.binding.rateBanner.visibility)
        assertEquals(View.GONE, activity.binding.rateLabel.visibility)
        assertEquals("French", activity.binding.languageLabel.text.toString())
    }

    @Test
    fun theTurnOffLinkTheSwitchAndTheEnableRowTurnTheControlCenterOffAndOn() {
        Device.grantAll()
        val activity = launch(enable = true)
        // Clears the start issued during launch, so the next read sees only what the turn-off link
        // caused.
        shadowOf(app).clearStartedServices()
        activity.tap(R.id.main_turn_off)
        assertEquals("com.control.iso.action.stopforeground", startedServiceAction())
        assertFalse(enabled)
        // Each toggle flips the switch and the screen acts on the new state; here off becomes on
        // again.
        activity.binding.enableSwitch.toggle(false)
        assertEquals("com.control.iso.action.startforeground", startedServiceAction())
        assertTrue(enabled)
        // Flips back off without checking, so the enable row can be shown to turn it on as well.
        activity.binding.enableSwitch.toggle(false)
        shadowOf(app).clearStartedServices()
        activity.tap(R.id.main_row_enable)
        assertTrue(activity.binding.enableSwitch.isChecked)
        assertEquals("com.control.iso.action.startforeground", startedServiceAction())
        assertTrue(enabled)
    }

    @Test
    fun switchedOffItStaysOffWhenTheUserComesBack() {
        Device.grantAll()
        EnabledState.get(app).updateServiceState(false)
        // Kept as a controller, so the same instance can go through pause, stop, restart, start
        // and resume as when the user leaves and returns.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Device.idle()
        controller.pause().stop().restart().start().resume()
        Device.idle(1000)
        assertFalse(controller.get().binding.enableSwitch.isChecked)
        assertFalse(enabled)
    }

    @Test
    fun switchingOffAfterOverlayAccessWasWithdrawnOpensItsSettingsScreen() {
        Device.grantAll()
        val activity = launch(enable = true)
        // Withdrawing overlay access after launch makes the next toggle open the overlay settings
        // screen for a result with request code 1234, and show a toast, instead of acting on the
        // service.
        ShadowSettings.setCanDrawOverlays(false)
        activity.binding.enableSwitch.toggle(false)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.action)
        assertEquals(1234, request.requestCode)
        assertEquals(activity.getString(R.string.main_open_settings_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theVibrationRowSavesTheSettingAndRestartsARunningControlCenter() {
        Device.grantAll()
        val activity = launch(enable = true)
        shadowOf(app).clearStartedServices()
        // The row flips the vibration switch from its default of on to off, saves that, and sends
        // a new start action to the running service.
        activity.tap(R.id.main_row_vibration)
        assertFalse(activity.binding.vibrationSwitch.isChecked)
        assertFalse(prefs.getBoolean("is_vibration", true))
        assertEquals("com.control.iso.action.startforeground", startedServiceAction())
    }

    @Test
    fun rowsOpenTheirScreensWhileTheControlCenterIsOn() {
        Device.grantAll()
        // Exact alarms are allowed before launch, and every grant is given, so each row below is
        // expected to reach exactly its mapped screen.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = launch(enable = true)
        val rows = mapOf(
            R.id.main_row_preview to PreviewActivity::class.java, R.id.main_row_music to MusicAppActivity::class.java,
            R.id.main_row_background to BackgroundActivity::class.java, R.id.main_row_night_light to NorroTro::class.java,
            R.id.main_row_record to RecordSettingActivity::class.java, R.id.main_row_active to ActiveControlCenterActivity::class.java,
            R.id.main_row_position to PositionActivity::class.java, R.id.main_row_customize to CustomizationActivity::class.java,
            R.id.main_row_tutorial to TutorialActivity::class.java, R.id.main_row_language to LanguageActivity::class.java
        )
        // Each tap starts one screen, and nextScreen pops it, so the queue is empty again before
        // the next row.
        for ((row, screen) in rows) {
            activity.tap(row)
            assertEquals(screen.name, nextScreen().component!!.className)
        }
        // The policy row opens a VIEW intent rather than a screen inside the app.
        activity.tap(R.id.main_row_policy)
        assertEquals(Intent.ACTION_VIEW, nextScreen().action)
    }

    @Test
    fun withTheControlCenterOffARowOnlyHints() {
        // Launched off, a row starts nothing and only shows the permission_granted string as a
        // toast.
        val activity = launch()
        activity.tap(R.id.main_row_preview)
        assertNull(nextScreen())
        assertEquals(activity.getString(R.string.permission_granted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSecondTapWithinHalfASecondIsIgnored() {
        val activity = launch()
        val row = activity.findViewById<View>(R.id.main_row_tutorial)
        row.performClick()
        // The second click comes at once and is dropped: one screen is started and the queue is
        // then empty.
        row.performClick()
        assertEquals(TutorialActivity::class.java.name, nextScreen().component!!.className)
        assertNull(nextScreen())
        // After half a second the guard has lapsed and a third click opens the screen again.
        Device.idle(500)
        row.performClick()
        assertEquals(TutorialActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun shareOffersTheStoreLinkOnceUntilTheChooserReturns() {
        val activity = launch()
        activity.tap(R.id.main_row_share)
        // Share is started for a result with request code 1900; the text is read from the intent
        // wrapped inside it under EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1900, share.requestCode)
        val text = share.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The shared text must end with the store link built from the app's own package name.
        assertTrue(text!!.endsWith("https://play.google.com/store/apps/details?id=" + app.packageName))
        activity.tap(R.id.main_row_share)
        // While the first share is still out, another tap starts nothing.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // Delivering the share's result re-arms the row, so the next tap starts a new share.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null)
        activity.tap(R.id.main_row_share)
        assertEquals(1900, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun theEnableRowWithoutAccessOpensThePermissionScreenWhoseReturnsLeadToTheRatePrompt() {
        val activity = launch()
        // Without grants the enable row opens PermissionInAppActivity for a result instead of
        // starting the service.
        activity.tap(R.id.main_row_enable)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PermissionInAppActivity::class.java.name, request.intent.component!!.className)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        Device.idle()
        // The first return raises count_back_home from 1 to 2 and asks for no rating.
        assertEquals(2, prefs.getInt("count_back_home", 1))
        assertFalse(ShadowDialog.getLatestDialog() is RatingDialog)
        // the 2nd and the 4th return ask, the 3rd does not
        for (asks in listOf(true, false, true)) {
            // Dismissing first makes isShowing below reflect only a dialog opened in this round; a
            // stale dialog reads as not showing.
            ShadowDialog.getLatestDialog()?.dismiss()
            activity.tap(R.id.main_row_enable)
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
            Device.idle()
            assertEquals(asks, ShadowDialog.getLatestDialog() is RatingDialog && ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun returnsFromThePreviewAskForARatingTheSecondAndFourthTime() {
        // The same open=background intent builds a fresh screen four times; only the second and
        // fourth should show a rating dialog.
        val back = Intent(app, MainActivity::class.java).putExtra("open", "background")
        val asked = (1..4).map {
            Robolectric.buildActivity(MainActivity::class.java, back).setup()
            Device.idle()
            val dialog = ShadowDialog.getLatestDialog()
            (dialog is RatingDialog && dialog.isShowing).also { dialog?.dismiss() }
        }
        assertEquals(listOf(false, true, false, true), asked)
    }

    @Test
    fun theEnableRowWithoutNotificationAccessExplainsRestrictedSettings() {
        Device.grantAll()
        // An empty listener list removes notification access while the other grants stay, so the
        // enable row shows an explaining dialog whose positive button opens the app's details
        // settings.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        val activity = launch()
        activity.tap(R.id.main_row_enable)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextScreen().action)
    }

    @Test
    fun backAsksAnUnratedUserForARatingAndLaterLeaves() {
        val activity = launch()
        // For an unrated user, back shows the rating dialog and keeps the screen; cancelling it
        // counts an exit (1 to 2) and finishes.
        activity.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog() is RatingDialog)
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick()
        assertEquals(2, prefs.getInt("count_exit", 1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backAfterRatingConfirmsThenCountsTheExitAndCloses() {
        // Marked rated, so back shows the exit dialog instead of the rating prompt.
        prefs.edit().putBoolean("is_rate", true).commit()
        val activity = launch()
        activity.onBackPressed()
        Device.idle()
        // The idle lets the fragment transaction commit before the lookup by the "dlg" tag.
        var dialog = activity.supportFragmentManager.findFragmentByTag("dlg") as ExitDialogFragment
        dialog.binding.tvCancel.performClick()
        Device.idle()
        // Cancelling keeps the screen and makes the frNativeAds container visible.
        assertEquals(View.VISIBLE, activity.binding.frNativeAds.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        Device.idle()
        dialog = activity.supportFragmentManager.findFragmentByTag("dlg") as ExitDialogFragment
        // Exit counts one exit (1 to 2) and finishes the screen.
        dialog.binding.tvExit.performClick()
        assertEquals(2, prefs.getInt("count_exit", 1))
        assertTrue(activity.isFinishing)
    }
}
