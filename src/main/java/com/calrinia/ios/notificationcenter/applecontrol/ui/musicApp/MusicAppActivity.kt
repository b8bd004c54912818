/*
 * Shows every launchable app in a list and saves the one the user taps under "music_app_package"
 * before closing. setupViews attaches the adapter to the still-empty appList, then starts a
 * coroutine that scans the package manager off the main thread. The results are copied into
 * appList on the main thread and the adapter is told to redraw. onAppSelected writes the package
 * with a synchronous commit and then finishes.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp

import app.chooser.AppSelectionAdapter
import app.chooser.AppSelectionListener
import databinding.MusicAppBinding
import app.model.AppInfo
import prefs.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import app.wallpaper.BaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.content.Intent
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MusicAppActivity : BaseActivity<MusicAppBinding>(), AppSelectionListener {

    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    private var musicAppPackage: String? = null


    /**
     * The list handed to the adapter; loadMusicApps refills it only on the main thread.
     */
    private val appList = arrayListOf<AppInfo>()
    private val appItems = arrayListOf<AppInfo>()
    private lateinit var adapter: AppSelectionAdapter

    companion object {
        const val NO_SELECTION = 0
    }

    override fun bindView(inflater: LayoutInflater): MusicAppBinding {
        return MusicAppBinding.inflate(inflater)
    }

    override fun setupViews() {
        adapter = AppSelectionAdapter(
            appList,
            this
        )
        binding.recyclerView.adapter = adapter

        // Querying every launcher activity and loading its icon and label can be slow, so the scan
        // runs on IO.
        lifecycleScope.launch(Dispatchers.IO) {
            loadMusicApps()
        }
    }

    override fun onNetworkLost() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt does not run here: the helper is made by hand.
        preferenceHelper = PreferenceHelper(this)
        super.onCreate(savedInstanceState)

        musicAppPackage = preferenceHelper.getPreferences().getString("music_app_package", "")

        binding.backButton.setOnClickListener { finish() }
    }

    override fun onNetworkRestored() {}

    override fun onAppSelected(appInfo: AppInfo) {
        val selectedPackage = appInfo.packageName

        // commit() writes before returning, unlike apply(), so the chosen package is stored before
        // finish() is called.
        preferenceHelper.getPreferences().edit()
            .putString("music_app_package", selectedPackage).commit()

        finish()
    }

    /** Lists the launchable apps by name; the scan runs on the caller's IO dispatcher. */
    private suspend fun loadMusicApps() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Flags 0 adds no filtering, and each ResolveInfo becomes one AppInfo, so an app with
        // several launcher activities appears once per activity. The list is then sorted by the
        // lowercased name field, so case does not change the order.
        val apps = packageManager.queryIntentActivities(intent, 0).map {
            AppInfo(it.activityInfo.name, it.loadIcon(packageManager), it.loadLabel(packageManager).toString(), it.activityInfo.packageName)
        }.sortedBy { it.name.lowercase() }
        // appList and the adapter belong to the UI thread, so clearing, refilling and notifying
        // happen together on Main.
        withContext(Dispatchers.Main) {
            appList.clear()
            appList.addAll(apps)
            adapter.notifyDataSetChanged()
        }
    }
}
