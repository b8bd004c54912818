/*
 * Assigns an installed app to one slot of the saved action list. setupViews loads the list from
 * MyApplication and reads the slot index and a title from the intent extras. It then attaches an
 * AppSelectionAdapter over adapterItems and starts LoadLauncherAppsCoroutine on the IO dispatcher.
 * When onAppSelected, the AppSelectionListener callback, receives an AppInfo, its launch activity
 * and package name are copied into the slot at clickedIndex and the whole list is saved.
 * ControlCenterService is asked to refresh if both permissions are granted, and the screen
 * finishes. inflateBinding checks the required child views one by one and fails on the first that
 * is missing.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.chooseApp

import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressCardBinding
import app.common.CloseClickListener
import app.chooser.AppSelectionAdapter
import app.chooser.AppSelectionListener
import app.chooser.LoadLauncherAppsCoroutine
import app.model.ActionItem
import app.model.AppInfo
import app.ui.BaseNoInternetDialogActivity
import com.bumptech.glide.LibraryHelpers
import com.calrinia.ios.notificationcenter.applecontrol.MyApplication
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChooseAppActivity : BaseNoInternetDialogActivity<ProgressCardBinding>(), AppSelectionListener {
    /**
     * Starts empty and is the list handed to AppSelectionAdapter in setupViews.
     */
    val adapterItems = ArrayList<AppInfo>()
    lateinit var adapter: AppSelectionAdapter
    lateinit var app: MyApplication
    /**
     * Replaced in setupViews by app.dataList; onAppSelected edits one entry in place and saves the
     * list back.
     */
    var appList = ArrayList<ActionItem>()
    /**
     * Starts at DEFAULT_POSITION (0), but setupViews overwrites it with the "index_click" extra,
     * or with -1 when that extra is absent.
     */
    var clickedIndex = DEFAULT_POSITION

    override fun setupViews() {
        // The !! throws a NullPointerException if MyApplication.instance has not been set.
        app = MyApplication.instance!!
        // loadDataList runs before dataList is read, so appList is taken from the freshly loaded
        // list.
        app.loadDataList()
        appList = app.dataList
        val title = intent.getStringExtra("all_app_title")
        clickedIndex = intent.getIntExtra("index_click", -1)
        // Without the "all_app_title" extra the toolbar keeps whatever text the layout gives it.
        if (title != null) {
            // The title is substituted into the choose_x_items format string.
            val string = getString(R.string.choose_x_items, title)
            binding.toolbarTitle.text = string
        }
        adapter = AppSelectionAdapter(adapterItems, this)
        binding.snapRecycler.setAdapter(this.adapter)
        // Loads the launcher apps in the background
        lifecycleScope.launch(Dispatchers.IO) { LoadLauncherAppsCoroutine(this@ChooseAppActivity)() }
    }

    /**
     * Empty, as is showLoader, so this screen never toggles a loader.
     */
    override fun hideLoader() {
    }

    /**
     * id always holds the view being looked up, so a failed lookup names that view in the
     * exception. For example, if done_fab is found but progress_circular is not, the message names
     * progress_circular. no_internet_bar must exist even though it is not stored in the binding.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ProgressCardBinding {
        val view = layoutInflater.inflate(R.layout.activity_select_proxy_app, null, false)
        var id = R.id.done_fab
        val doneFab = LibraryHelpers.findChildViewById(R.id.done_fab, view) as ImageButton?
        if (doneFab != null) {
            id = R.id.progress_circular
            val progress = LibraryHelpers.findChildViewById(R.id.progress_circular, view) as CircularProgressBar?
            if (progress != null) {
                id = R.id.snap_recycler
                val snapRecycler = LibraryHelpers.findChildViewById(R.id.snap_recycler, view) as RecyclerView?
                if (snapRecycler != null) {
                    id = R.id.no_internet_bar
                    if (LibraryHelpers.findChildViewById(R.id.no_internet_bar, view) as RelativeLayout? != null) {
                        id = R.id.toolbar_title
                        val toolbarTitle = LibraryHelpers.findChildViewById(R.id.toolbar_title, view) as TextView?
                        if (toolbarTitle != null) {
                            return ProgressCardBinding(
                                view as ConstraintLayout,
                                doneFab,
                                progress,
                                snapRecycler, toolbarTitle
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onAppSelected(appInfo: AppInfo) {
        // An index past the end of the stored list closes the screen without saving anything.
        // So does -1, the index when none was given.
        if (clickedIndex !in appList.indices) {
            finish()
            return
        }
        // Only the launch activity and package name are copied; every other field of the slot
        // keeps its value.
        appList[clickedIndex].activityLaunch = appInfo.activityLaunch
        appList[clickedIndex].packageName = appInfo.packageName
        // The whole list is saved, not just the changed slot.
        app.saveDataList(appList)
        // The service is told to reload only when both the overlay and write-settings permissions
        // are granted; otherwise the change is saved but no refresh is requested.
        if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
            val action = Intent(this, ControlCenterService::class.java)
            action.setAction("com.control.iso.action.updatedata")
            startService(action)
        }
        // Reached whether or not the service was started.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; the done button's clicks go to CloseClickListener, given this
        // activity and 4.
        binding.doneFab.setOnClickListener(CloseClickListener(this, 4))
    }

    override fun showLoader() {
    }

    companion object {
        /**
         * In this file, only the initial value of clickedIndex.
         */
        const val DEFAULT_POSITION = 0
    }
}
