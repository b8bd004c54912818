/*
 * Builds a full-width guide dialog that cannot be cancelled. It pages through the breath-guide
 * fragments in a ViewPager2 and shows a native ad below them. The init block wires the views: next
 * goes to ClickHandler with the adapter, skip and prev go to GuideClickListener, and a Runnable
 * advances one page after five seconds. The attached flag is set true at the end of that wiring
 * and false in onDetachedFromWindow, and the Runnable does nothing once it is false. The ad comes
 * from the AppUtils cache when one is there; otherwise a type 0 NativeAdCallback later calls
 * populateNativeAd, or hides adContainer on failure.
 */
package app.guide

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.common.AppUtils
import prefs.PreferenceHelper
import app.ui.ClickHandler
import app.ui2.GuideDialogListener
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsManager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * The context must be a FragmentActivity, because init casts it to one to get the fragment manager
 * and lifecycle for the adapter; any other Context throws ClassCastException during construction.
 */
class GuideDialog(private val context: Context, preferences: PreferenceHelper) : Dialog(context, 2132017480) {
    val preferences: PreferenceHelper = preferences
    @JvmField
    val handler = Handler()
    @JvmField
    val nextButton: ImageView
    @JvmField
    val skipButton: ImageView
    @JvmField
    val prevButton: ImageView
    @JvmField
    val viewPager: ViewPager2
    @JvmField
    val adContainer: FrameLayout
    @JvmField
    var attached = false
    @JvmField
    var guideHolder: GuideDialogListener? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.attached = false
    }

    /**
     * Picks the large or standard unified layout from the AdsManager full-native switch and
     * replaces whatever adContainer held before. It is called from init for a cached ad, and from
     * NativeAdCallback type 0 when a fresh load arrives.
     */
    fun populateNativeAd(ad: NativeAd) {
        val useLargeLayout = AdsManager.getInstance().isNativeFullEnabled()
        val view = if (useLargeLayout) {
            LayoutInflater.from(context).inflate(R.layout.layout_ad_unified_large, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_ad_unified, null)
        }

        val adView = view as NativeAdView
        adContainer.removeAllViews()
        adContainer.addView(view)

        AdsManager.getInstance()
        .populateNativeAdView(ad, adView)
    }

    companion object {
        const val INITIAL_PAGE: Int = 0
    }

    init {
        setContentView(R.layout.dialog_breath_guide)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window!!.setAttributes(params)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val host = context as FragmentActivity
        val fragmentManager = host.supportFragmentManager
        val lifecycle = host.lifecycle
        // Type 0 gives three breath-guide pages, which matches the wrap limit of 3 used by
        // autoTask below.
        val adapter: FragmentStateAdapter = GuidePagerAdapter(fragmentManager, lifecycle, 0)
        this.prevButton = findViewById<ImageView>(R.id.prev)
        this.nextButton = findViewById<ImageView>(R.id.next)
        val title = findViewById<TextView>(R.id.title)
        this.viewPager = findViewById<ViewPager2>(R.id.viewPager)
        val indicator = findViewById<DotsIndicator>(R.id.dots_indicator)
        this.adContainer = findViewById<FrameLayout>(R.id.fr_native_ads)
        val controlBar = findViewById<RelativeLayout>(R.id.control_bar)
        this.skipButton = findViewById<ImageView>(R.id.skip_text)
        title.setSelected(true)
        this.viewPager.setAdapter(adapter)
        indicator.setViewPager2(this.viewPager)
        this.nextButton.setOnClickListener(ClickHandler(this@GuideDialog, 1, adapter))
        // A type 0 GuideClickListener only swaps in a type 2 listener. So the first tap on skip
        // arms it, and the second tap dismisses through guideHolder and saves the shown flag.
        this.skipButton.setOnClickListener(GuideClickListener(this@GuideDialog, 0))
        this.prevButton.setOnClickListener(GuideClickListener(this@GuideDialog, 1))
        // The flag is set before the task is posted, so the first delayed run finds it true unless
        // the window has detached in the meantime.
        this.attached = true
        val autoTask = Runnable {
            if (attached) {
                val current = viewPager.currentItem
                // Worked example: from page 2, 2 + 1 is not below 3, so it wraps to page 0; from
                // pages 0 or 1 it moves one page forward with smooth scrolling.
                viewPager.setCurrentItem(if (current + 1 < 3) current + 1 else 0, true)
            }
        }
        // The task is posted once here, after five seconds, and is also handed to
        // PageChangeCallback together with this dialog.
        this.handler.postDelayed(autoTask, 5000L)
        this.viewPager.registerOnPageChangeCallback(PageChangeCallback(this, autoTask))
        // Back presses and touches outside the window do not close the dialog.
        setCancelable(false)

        if (AppUtils.nativeGuideEnabled) {
            val cached = AppUtils.nativeAdFirst
            // A native ad already cached in AppUtils is shown at once, with no new request.
            if (cached != null) {
                populateNativeAd(cached)
            } else {
                val callback = NativeAdCallback(this, 0)
                AdsManager.getInstance().loadNativeAd(
                    context,
                    context.getString(R.string.admod_native_common),
                    callback
                )
            }
        } else {
            adContainer.setVisibility(View.GONE)
        }
    }
}
