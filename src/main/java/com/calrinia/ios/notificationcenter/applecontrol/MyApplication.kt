/*
 * Keeps a user-chosen list of control actions in shared preferences as JSON and rebuilds
 * displayable items from it. `onCreate` sets up Firebase, remote config, the package manager,
 * `instance`, `preferenceHelper`, the tool definitions and a default-network callback. Any call to
 * `loadDataList` or `saveDataList` must come after `onCreate`, because both read
 * `preferenceHelper`, and loading also needs `mPackageManager`. `loadDataList` reads the
 * "list_key_app" entry, falls back to defaults when it is missing or short, and maps each stored
 * action code to an `ActionItem` in `dataList`. `saveDataList` writes a list back under the same
 * key.
 */
package com.calrinia.ios.notificationcenter.applecontrol

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log

import app.remote.RemoteConfigSettings

import android.app.Application
import base.ServiceNetworkCallback

import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.common.AppUtils


import prefs.PreferenceHelper

import com.google.firebase.FirebaseApp

import app.model.ActionItem
import app.model.ActionItemSimple

import app.remote.RemoteConfig

import androidx.core.content.res.ResourcesCompat

import tasks.RemoteTask

import java.lang.reflect.Type
import java.util.ArrayList

class MyApplication : Application() {
    /**
     * Set in `onCreate`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var mPackageManager: PackageManager
    /**
     * Cleared and refilled in place by `loadDataList` rather than replaced, so holders of this
     * reference see each reload.
     */
    val dataList: ArrayList<ActionItem> = ArrayList()

    companion object {
        // Stays null until `onCreate` has run.
        @JvmField
        var instance: MyApplication? = null
    }

    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Persisted form of the list; `loadDataList` replaces it with the parsed JSON, and
     * `saveDataList` does not update it.
     */
    var savedItems =
        ArrayList<ActionItemSimple>()



    /**
     * Overwrites `savedItems` with six default codes and stores them with `apply`, which writes
     * asynchronously; six entries pass the size check in `loadDataList` on the next load.
     */
    fun saveDefaultApps(){
        // add flashlight, calculator, camera, alarm clock, battery saver and dark mode
        savedItems.clear()
        savedItems.add(ActionItemSimple(1010,"",""))
        savedItems.add(ActionItemSimple(1001,"",""))
        savedItems.add(ActionItemSimple(1028,"",""))
        savedItems.add(ActionItemSimple(1999,"",""))
        savedItems.add(ActionItemSimple(1997,"",""))
        savedItems.add(ActionItemSimple(1993,"",""))
        preferenceHelper.getPreferences().edit()
            .putString("list_key_app", Gson().toJson(savedItems)).apply()
    }

    fun loadDataList() {
        dataList.clear()
        // A `TypeToken` keeps the element type that erasure would drop, so Gson builds
        // `ActionItemSimple` objects.
        val type: Type = object : TypeToken<ArrayList<ActionItemSimple>>() {}.type
        val json: String? =
            preferenceHelper.getPreferences().getString("list_key_app", "")
        // A missing key yields "" here, which takes the default path below.
        if (json != null && json.isNotEmpty()) {
            savedItems = Gson().fromJson(json, type)
            // For example, a stored list of three entries is thrown away entirely and replaced by
            // the six defaults.
            if (savedItems.size < 4) {
                saveDefaultApps()
            }
        }else{
            saveDefaultApps()
        }

        dataList.clear()
        for (actionItemSimple in savedItems) {
            // Code 2000 is an installed app looked up by package name; the other listed codes take
            // a prebuilt `AppUtils` entry; any other code gives null and is left out of
            // `dataList`.
            val actionToolDetail: ActionItem? = when (actionItemSimple.action) {
                2000 -> {
                    val packageName = actionItemSimple.packageName
                    if (!packageName.isNullOrEmpty()) {
                        try {
                            val appInfo: ApplicationInfo =
                                if (Build.VERSION.SDK_INT >= 33) {
                                    mPackageManager.getApplicationInfo(
                                        packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                                    )
                                } else {
                                    mPackageManager.getApplicationInfo(
                                        packageName, PackageManager.GET_META_DATA
                                    )
                                }
                            val label = mPackageManager.getApplicationLabel(appInfo).toString()
                            val appPackageManager = packageManager
                            val intent = Intent()
                            // Builds an explicit component from the package and stored activity
                            // name; `resolveActivity` returns null when no such activity exists,
                            // which selects the fallback icons.
                            intent.component = ComponentName(packageName, actionItemSimple.activityLaunch)
                            val resolveInfo = appPackageManager.resolveActivity(intent, 0)
                            // activity icon, else the app icon, else the default shortcut icon
                            val icon: Drawable? = if (resolveInfo != null) {
                                resolveInfo.loadIcon(appPackageManager)
                            } else {
                                try {
                                    appPackageManager.getApplicationIcon(packageName)
                                } catch (e: PackageManager.NameNotFoundException) {
                                    ResourcesCompat.getDrawable(resources, R.drawable.ic_shortcut_app_list, null)
                                }
                            }
                            val actionToolDetail = ActionItem(
                                2000,
                                label,
                                icon,
                                true,
                                packageName,
                            )
                            actionToolDetail
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            null
                        }
                    } else null
                }

                1010 -> {
                    val actionToolDetail = AppUtils.FLASHLIGHT
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1028 -> {
                    val actionToolDetail = AppUtils.CAMERA
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1999 -> {
                    val actionToolDetail = AppUtils.ALARM_CLOCK
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1997 -> {
                    val actionToolDetail = AppUtils.BATTERY_SAVER
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1001 -> {
                    val actionToolDetail = AppUtils.CALCULATOR
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1000 -> {
                    val actionToolDetail = AppUtils.CLOCK
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1998 -> {
                    val actionToolDetail = AppUtils.RECORDING
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1993 -> {
                    val actionToolDetail = AppUtils.DARK_MODE
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1032 -> {
                    val actionToolDetail = AppUtils.RECORD_SCREEN
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                1994 -> {
                    val actionToolDetail = AppUtils.NOTE
                    actionToolDetail.packageName = actionItemSimple.packageName
                    actionToolDetail
                }

                else -> null
            }
            // Every item that is kept gets the stored activity name and is marked checked.
            if (actionToolDetail != null) {
                actionToolDetail.activityLaunch = actionItemSimple.activityLaunch
                actionToolDetail.isChecked = true
                dataList.add(actionToolDetail)
            }
        }
    }

    /**
     * Stores only the action, activity name and package name; labels and icons are rebuilt by
     * `loadDataList`. An empty list stores "[]", which is non-empty text, so the next load parses
     * zero items and falls back to the defaults.
     */
    fun saveDataList(arrayList: java.util.ArrayList<ActionItem>) {
        val savedItemList = ArrayList<ActionItemSimple>()
        for (actionItem in arrayList) {
            savedItemList.add(ActionItemSimple(
                actionItem.action,
                actionItem.activityLaunch,
                actionItem.packageName
            ))
        }
        preferenceHelper.getPreferences().edit()
            .putString("list_key_app", Gson().toJson(savedItemList)).apply()
    }

    override fun onCreate() {
        // `mPackageManager`, `instance` and `preferenceHelper` are assigned here before anything
        // that reads them can run.
        super.onCreate()
        FirebaseApp.initializeApp(this)
        Log.e("TAG", "initRemoteConfig: 3600", )
        val remoteConfig = RemoteConfig.getInstance()
        val configSettings = RemoteConfigSettings()
        configSettings.a = 60L
        configSettings.b = 3600L
        // Runs `RemoteTask` on the remote config's executor; `fetchConfig` and `activateConfig`
        // are called straight after without waiting for that task.
        Tasks.call(remoteConfig.executor, RemoteTask(remoteConfig, 5, configSettings))
        remoteConfig.fetchConfig()
        remoteConfig.activateConfig()
        mPackageManager = packageManager
        instance = this
        preferenceHelper = PreferenceHelper(this)
        AppUtils.loadTools(this)
        FirebaseApp.initializeApp(this)

        val intent = Intent("ACTION_SERVICE_NETWORK")
        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // The callback receives an intent with action "ACTION_SERVICE_NETWORK" and this
        // application; it is not unregistered here, so it stays registered for the process
        // lifetime.
        manager.registerDefaultNetworkCallback(ServiceNetworkCallback(intent, this))

    }
}
