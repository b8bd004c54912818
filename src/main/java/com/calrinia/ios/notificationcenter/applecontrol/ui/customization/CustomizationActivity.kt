/*
 * Lets the user edit which items the control panel shows, and saves the result. setupViews
 * prepares the native ad slot when consent allows and loads the saved list from MyApplication into
 * activeItems. It also shows the progress view and starts LoadInstalledAppsCoroutine on the IO
 * dispatcher. activateItem moves an entry from availableItems into activeItems and calls
 * saveItems, which stores activeItems and asks ControlCenterService to refresh when permissions
 * allow. Drags in the included list are forwarded through startDrag to an ItemTouchHelper, and
 * Back opens an exit dialog whose callback finishes the activity.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.customization

import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollListBinding
import app.chooser.AppSelectionAdapter
import app.common.AppUtils
import app.common.CloseClickListener
import common.DialogUtils
import app.guide.NativeAdCallback
import app.model.ActionItem
import prefs.PreferenceHelper
import app.wallpaper.BaseActivity
import com.bumptech.glide.LibraryHelpers
import com.calrinia.ios.notificationcenter.applecontrol.MyApplication
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper
import customization.list.AppListAdapter
import customization.list.CustomizationListener
import customization.list.DragStartListener
import customization.list.ItemSelectListener
import customization.list.LoadInstalledAppsCoroutine
import customization.list.RemoveItemListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CustomizationActivity : BaseActivity<ScrollListBinding>(1), CustomizationListener, ItemSelectListener,
    RemoveItemListener, DragStartListener {
    lateinit var app: MyApplication
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Replaced in setupViews by app.dataList; activateItem appends to it and saveItems persists
     * it.
     */
    var activeItems = ArrayList<ActionItem>()
    val hiddenItems: ArrayList<ActionItem> = ArrayList()
    /**
     * Indexed by position in activateItem, which removes an entry from here when it is activated.
     */
    val availableItems: ArrayList<ActionItem> = ArrayList()
    lateinit var includeAdapter: AppListAdapter
    lateinit var appAdapter: AppSelectionAdapter
    lateinit var utilitiesAdapter: AppSelectionAdapter
    var adLoader: PreferenceHelper? = null
    override fun setupViews() {
        preferenceHelper = PreferenceHelper(this)
        AppUtils.loadTools(this)
        // Registers this screen's native ad container
        AppUtils.nativeAdContainer = binding.frNativeAds
        // When consent does not allow ad requests, the whole ad block is skipped and the container
        // is left untouched until it is hidden below.
        if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
            if (AppUtils.nativeCustomizeEnabled) {
                // A cached ad is shown at once; otherwise one is loaded with the
                // activity_customization_native_ad unit and a NativeAdCallback given this activity
                // and 2.
                val nativeAd = AppUtils.nativeAdFirst
                if (nativeAd != null) {
                    showNativeAd(nativeAd)
                } else {
                    AdsManager.getInstance().loadNativeAd(
                        this,
                        getString(R.string.activity_customization_native_ad),
                        NativeAdCallback(this, 2)
                    )
                }
            } else {
                // With the customize ad switched off, the container is emptied and hidden.
                binding.frNativeAds.removeAllViews()
                binding.frNativeAds.visibility = View.GONE
            }
        }
        // The !! throws a NullPointerException if MyApplication.instance is unset; loadDataList
        // runs before dataList is read so activeItems gets the loaded list.
        app = MyApplication.instance!!
        app.loadDataList()
        // This is the circular progress view; showLoader and hideLoader toggle the separate
        // progressBar overlay instead.
        binding.progress.visibility = View.VISIBLE
        activeItems = app.dataList
        Log.d("ntt", "loadApp: $activeItems")
        // Runs after the ad block on every path, so setupViews always returns with frNativeAds
        // hidden, including right after an ad was placed in it.
        binding.frNativeAds.visibility = View.GONE
        // Loads the installed apps in the background
        lifecycleScope.launch(Dispatchers.IO) { LoadInstalledAppsCoroutine(this@CustomizationActivity)() }
    }

    /**
     * Hides the progressBar overlay; binding.progress, shown in setupViews, is not touched here.
     */
    override fun hideLoader() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Checks nine child views in order, with id naming the one being looked up so the exception
     * names the first missing one. no_internet_bar is required but not kept, so the binding holds
     * the root plus eight views.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ScrollListBinding {
        val view = layoutInflater.inflate(R.layout.scroll_list, null, false)
        var id = R.id.done_fab
        val doneFab = LibraryHelpers.findChildViewById(R.id.done_fab, view) as ImageButton?
        if (doneFab != null) {
            id = R.id.ad_fragment
            val adFragment = LibraryHelpers.findChildViewById(R.id.ad_fragment, view) as FrameLayout?
            if (adFragment != null) {
                id = R.id.include_list
                val includeList = LibraryHelpers.findChildViewById(R.id.include_list, view) as RecyclerView?
                if (includeList != null) {
                    id = R.id.preview
                    val preview = LibraryHelpers.findChildViewById(R.id.preview, view) as RecyclerView?
                    if (preview != null) {
                        id = R.id.utilities_list
                        val utilitiesList =
                            LibraryHelpers.findChildViewById(R.id.utilities_list, view) as RecyclerView?
                        if (utilitiesList != null) {
                            id = R.id.progress
                            val progress = LibraryHelpers.findChildViewById(R.id.progress, view) as CircularProgressBar?
                            if (progress != null) {
                                id = R.id.progress_bar
                                val progressBar =
                                    LibraryHelpers.findChildViewById(R.id.progress_bar, view) as RelativeLayout?
                                if (progressBar != null) {
                                    id = R.id.scroll_view
                                    val scrollView = LibraryHelpers.findChildViewById(R.id.scroll_view, view) as NestedScrollView?
                                    if (scrollView != null) {
                                        id = R.id.no_internet_bar
                                        if (LibraryHelpers.findChildViewById(R.id.no_internet_bar, view) as RelativeLayout? != null) {
                                            return ScrollListBinding(
                                                view as ConstraintLayout,
                                                doneFab,
                                                adFragment,
                                                includeList, preview, utilitiesList,
                                                progress, progressBar, scrollView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    fun activateItem(item: ActionItem, position: Int) {
        // Only the upper bound is checked. With three available items, position 3 does nothing,
        // while a negative position reaches removeAt and throws IndexOutOfBoundsException.
        if (position < availableItems.size) {
            availableItems.removeAt(position)
            utilitiesAdapter.notifyDataSetChanged()
            // The passed item is appended to the end of activeItems without being compared to the
            // removed entry; both adapters are refreshed in full before saving.
            activeItems.add(item)
            includeAdapter.notifyDataSetChanged()
            saveItems()
        }
    }

    fun showNativeAd(nativeAd: NativeAd?) {
        val nativeAdView: NativeAdView
        // The no-media layout is used when AdsManager.getInstance().isNativeFullEnabled() is true, the media layout otherwise; any
        // previous ad view is removed first, so the container holds at most one.
        nativeAdView =
            if (AdsManager.getInstance().isNativeFullEnabled()) LayoutInflater.from(this)
                .inflate(R.layout.nativead_admob_no_media, null) as NativeAdView else LayoutInflater.from(
                this
            )
                .inflate(R.layout.nativead_admob_media, null) as NativeAdView
        binding.frNativeAds.removeAllViews()
        binding.frNativeAds.addView(nativeAdView)
        // The ad's assets are filled in after the view is attached to the container.
        AdsManager.getInstance()
        .populateNativeAdView(
            nativeAd, nativeAdView
        )
    }

    fun saveItems() {
        Log.d("ntt", "saveList: $activeItems")
        // The whole active list is passed to saveDataList on every change.
        app.saveDataList(activeItems)
        // The service rebuilds the panel from the saved list; it runs only with both permissions.
        if (Settings.canDrawOverlays(this) && Settings.System.canWrite(this)) {
            startService(Intent(this, ControlCenterService::class.java).setAction("com.control.iso.action.updatedata"))
        }
    }

    /** The included list's drag handle was touched: its row follows the finger (ListItemTouchCallback). */
    override fun startDrag(holder: RecyclerView.ViewHolder) {
        val includeList = binding.includeRecycler
        // An attached ItemTouchHelper is one of the RecyclerView's item decorations, so it is
        // found by scanning them; if none is attached, touching the handle starts no drag.
        for (i in 0 until includeList.itemDecorationCount) {
            (includeList.getItemDecorationAt(i) as? ItemTouchHelper)?.startDrag(holder)
        }
    }

    /**
     * Back always ends in finish(); the interstitial is only allowed when interBackEnabled and
     * AdsManager.getInstance().isNativeFullEnabled() are both true.
     */
    override fun onBackPressed() {
        // The permission_save text is shown as the dialog's message.
        val message = getString(R.string.permission_save)
        DialogUtils.showExitDialog(
            this, message,
            AppUtils.interBackEnabled && AdsManager.getInstance().isNativeFullEnabled()
        ) { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; the done button's clicks go to CloseClickListener, given this
        // activity and 6.
        binding.doneFab.setOnClickListener(CloseClickListener(this, 6))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Shows the progressBar overlay; hideLoader hides it again.
     */
    override fun showLoader() {
        binding.progressBar.visibility = View.VISIBLE
    }
}
