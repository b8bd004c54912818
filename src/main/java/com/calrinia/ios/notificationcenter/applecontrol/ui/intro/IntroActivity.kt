/*
 * Runs a guide pager that moves forward only through the Next button, with a native ad frame below
 * it. initViews creates the preference helper, exposes the ad frame through AppUtils, fills titles
 * and hooks up the pager, dots and Next. On the last page, Next hands off a single time, guarded
 * by the FINISH_INTRO preference. loadNativeAd in the companion fills frAds when the network and
 * consent allow it, and showAdView and hideAdView toggle that frame. The adInflated flag limits
 * loadNativeAd to one ad request per activity instance.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.intro

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager2.widget.ViewPager2
import app.common.AppUtils
import app.deferred.DispatchLambda
import app.wallpaper.BaseActivity
import app.binding.IntroBinding
import com.bumptech.glide.LibraryHelpers
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import app.guide.GuidePagerAdapter
import app.ads.AdCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import prefs.PreferenceHelper
import utils.ViewUtils

class IntroActivity : BaseActivity<IntroBinding>() {
    lateinit var preferenceHelper: PreferenceHelper
    /**
     * Set to true by loadNativeAd when it starts a request, and never reset in this class.
     */
    private var adInflated = false

    override fun initViews() {
        preferenceHelper = PreferenceHelper(this)
        // Points the shared container in AppUtils at this screen's ad frame, replacing any
        // container assigned earlier.
        AppUtils.nativeAdContainer = binding.frAds
        // initViews appends, so titles holds four entries after one call.
        titles.add(getString(R.string.title_intro_01))
        titles.add(getString(R.string.title_intro_02))
        titles.add(getString(R.string.title_intro_03))
        titles.add(getString(R.string.title_intro_04))

        binding.viewPager.adapter = pagerAdapter
        // Swiping is turned off, so in this class the page changes only through Next.
        binding.viewPager.isUserInputEnabled = false
        // The dots read the pager's adapter, which is why the adapter is set first.
        binding.dotsIndicator.setViewPager2(binding.viewPager)

        binding.btnNext.setOnClickListener {
            // Example: if the adapter reports 4 pages, lastPage is 3; on pages 0 to 2 Next scrolls
            // smoothly to the following page, and on page 3 it takes the branch below.
            val lastPage = pagerAdapter.itemCount - 1
            if (binding.viewPager.getCurrentItem() == lastPage) {
                // The intro hands over to DispatchLambda kind 7's screen only the first time. Once
                // FINISH_INTRO is true, Next on the last page does nothing. The intro finishes so
                // Back does not return to it.
                if (!preferenceHelper.getBoolean("FINISH_INTRO")) {
                    DispatchLambda(this@IntroActivity, 7).invoke()
                    preferenceHelper.setBoolean("FINISH_INTRO", true)
                    finish()
                }
                // The return ends the click on the last page whether or not the hand-off ran.
                return@setOnClickListener
            }
            if (binding.viewPager.getCurrentItem() < lastPage) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true)
            }
        }


        // Next is re-enabled on every page selection.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.btnNext.setEnabled(true)
            }
        })
    }

    override fun hideAdView() {
        binding.frAds.visibility = View.GONE
    }

    override fun showAdView() {
        binding.frAds.visibility = View.VISIBLE
    }



    override fun inflateBinding(layoutInflater: LayoutInflater): IntroBinding {
        val view = layoutInflater.inflate(2131558434, null, false)
        // Binds the required child views; the first missing one is reported by its id.
        var missingId = 2131362205
        val dotsIndicator: DotsIndicator? = LibraryHelpers.findChildViewById(2131362205, view)
        if (dotsIndicator != null) {
            missingId = 2131362266
            val frAds: FrameLayout? = LibraryHelpers.findChildViewById(2131362266, view)
            if (frAds != null) {
                missingId = 2131362272
                val guideline: Guideline? = LibraryHelpers.findChildViewById(2131362272, view)
                if (guideline != null) {
                    missingId = 2131362496
                    val linearLayout: LinearLayout? = LibraryHelpers.findChildViewById(2131362496, view)
                    if (linearLayout != null) {
                        missingId = 2131362751
                        val constraintLayout: ConstraintLayout? = LibraryHelpers.findChildViewById(2131362751, view)
                        if (constraintLayout != null) {
                            missingId = 2131362752
                            val relativeLayout: RelativeLayout? = LibraryHelpers.findChildViewById(2131362752, view)
                            if (relativeLayout != null) {
                                missingId = 2131362994
                                val btnNext: TextView? = LibraryHelpers.findChildViewById(2131362994, view)
                                if (btnNext != null) {
                                    missingId = 2131363048
                                    val viewPager: ViewPager2? = LibraryHelpers.findChildViewById(2131363048, view)
                                    if (viewPager != null) {
                                        // guideline, linearLayout, constraintLayout and
                                        // relativeLayout are only checked for presence; the
                                        // binding keeps the root, the dots, the ad frame, Next and
                                        // the pager.
                                        return IntroBinding(
                                            view as ConstraintLayout,
                                            dotsIndicator,
                                            frAds,
                                            btnNext,
                                            viewPager
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Created during property initialization from the activity's fragment manager and lifecycle,
     * so each activity instance has its own adapter.
     */
    private val pagerAdapter = GuidePagerAdapter(
        supportFragmentManager, lifecycle, 1
    )

    /**
     * Only initViews fills this list, and each further call would append the four titles again.
     */
    private val titles = ArrayList<String>()

    companion object {
        const val INITIAL_PAGE = 0

        // Loads the native ad once, using the ad id the tutorial and permission screens use too.
        fun loadNativeAd(activity: IntroActivity, pos: Int) {
            try {
                // Both a network connection and consent are required; if either is missing, the
                // frame is emptied and hidden so it does not keep showing an earlier ad.
                if (ViewUtils.isNetworkConnected(activity) && AdsConsentHelper.getInstance(activity).consentInformation.canRequestAds()) {
                    if (!activity.adInflated) {
                        // The flag is set before the request is made, so a later call skips
                        // loading even while this request is still pending or if it never delivers
                        // an ad.
                        activity.adInflated = true
                        val inflater = LayoutInflater.from(activity)

                        // The inline collapsible layout is chosen when full native ads are
                        // enabled, otherwise the custom banner; it is inflated now but attached
                        // only when an ad arrives.
                        val popAdsContainer = if (AdsManager.getInstance().isNativeFullEnabled()) {
                            inflater.inflate(R.layout.native_ad_layout_inline_collap, null)
                        } else {
                            inflater.inflate(R.layout.native_ad_layout_custom_banner, null)
                        }

                        val adName = activity.getString(R.string.native_all)
                        val nativeAdListener = object : AdCallback() {
                            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                                // The frame is cleared first so it holds a single ad view; the
                                // layout's root is cast to NativeAdView, so both layouts must have
                                // that root type.
                                activity.binding.frAds.removeAllViews()
                                activity.binding.frAds.addView(popAdsContainer)
                                AdsManager.getInstance().populateNativeAdView(nativeAd, popAdsContainer as NativeAdView)
                            }
                        }
                        AdsManager.getInstance().loadNativeAd(activity, adName, nativeAdListener)
                    }
                }
                else{
                    activity.binding.frAds.removeAllViews()
                    activity.binding.frAds.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
