package com.calrinia.ios.notificationcenter.applecontrol.ui.musicApp

import applist.AppListAdapter
import chooser.AppChooserListener
import databinding.MusicAppBinding
import app.model.AppInfo
import preference.PreferenceHelper
import util.DispatcherProvider
import app.wallpaper.BaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lets the user pick a music app. The choice is saved under "music_app_package", the same key
 * onCreate reads back.
 */
@AndroidEntryPoint
class MusicAppActivity : BaseActivity<MusicAppBinding>(), AppChooserListener {

    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    private var musicAppPackage: String? = null


    private val appList = arrayListOf<AppInfo>()
    private val appItems = arrayListOf<AppInfo>()
    private lateinit var adapter: AppListAdapter

    companion object {
        const val NO_SELECTION = 0
    }

    override fun bindView(inflater: LayoutInflater): MusicAppBinding {
        return MusicAppBinding.inflate(inflater)
    }

    override fun setupViews() {
        adapter = AppListAdapter(
            appList,
            this
        )
        binding.recyclerView.adapter = adapter

        // The app list loads on the IO dispatcher so the scan stays off the main thread.
        CoroutineScope(DispatcherProvider.IO).launch {
            loadMusicApps()
        }
    }

    override fun setupListeners() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty string means no app has been chosen yet. The field stays null until onCreate
        // runs.
        musicAppPackage = preferenceHelper.getSharedPreferences().getString("music_app_package", "")

        binding.backButton.setOnClickListener { finish() }
    }

    override fun onNetworkRestored() {}

    override fun onAppChosen(appInfo: AppInfo) {
        val selectedPackage = appInfo.packageName

        // commit() writes synchronously, so the choice is stored before finish() closes the
        // screen.
        preferenceHelper.getSharedPreferences().edit()
            .putString("music_app_package", selectedPackage).commit()

        finish()
    }

}
