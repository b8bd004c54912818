/*
 * Lets the user pick an app language from six fixed entries and hands the pick to ActionUtils,
 * with native ads shown in frAds. The from_splash extra selects the mode. Coming from splash, Back
 * is hidden, no language starts marked and taps decide whether Done is enabled. Otherwise the
 * stored pref_current_language is marked, and Back opens an exit dialog. initListLanguage builds
 * the models and the adapter, the two load methods request an ad whose id depends on the mode, and
 * adLoaded decides whether showAdView requests again.
 */
package com.calrinia.ios.notificationcenter.applecontrol.ui.language

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.BaseActivity
import app.binding.LanguageBinding
import com.bumptech.glide.LibraryHelpers
import com.calrinia.ios.notificationcenter.applecontrol.R
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsConsentHelper
import app.common.AdLoadCallback
import app.common.AppUtils
import common.DialogUtils
import app.guide.NativeAdCallback
import app.language.LanguageAdapter
import app.language.LanguageModel
import app.language.NativeAdListener
import prefs.PreferenceHelper
import java.lang.ref.WeakReference

@Suppress("DEPRECATION")
class LanguageActivity : BaseActivity<LanguageBinding>() {

    /**
     * showAdView reads this to decide whether to request an ad; this class itself only ever sets
     * it to false, when the matching ad is turned off.
     */
    var adLoaded = false
    private var fromSplash = false

    /**
     * Passed to ActionUtils when Done is tapped; this class never changes it.
     */
    private var pendingFlag = false

    lateinit var languageAdapter: LanguageAdapter

    lateinit var preferenceHelper: PreferenceHelper

    override fun initViews() {
        preferenceHelper = PreferenceHelper(this)
        // Preloads the second native ad only when none is held and that ad is enabled; the result
        // is handled by AdLoadCallback.
        if (AppUtils.nativeAdSecond == null && AppUtils.nativeAdSecondEnabled) {
            AdsManager.getInstance().loadNativeAd(
                this,
                    getString(R.string.native_id_language_ex),
                AdLoadCallback(1)
            )
        }
        // initViews appends, so after one call the list holds six entries with English first.
        languages.add(LanguageModel(getString(R.string.language_english), "en"))
        languages.add(LanguageModel(getString(R.string.language_spanish),"es"))
        languages.add(LanguageModel(getString(R.string.text_french),"fr"))
        languages.add(LanguageModel(getString(R.string.language_hindi),"hi"))
        languages.add(LanguageModel(getString(R.string.language_portuguese),"pt"))
        languages.add(LanguageModel(getString(R.string.language_indonesian),"in"))

        // A missing extra counts as not coming from splash.
        fromSplash =intent.getBooleanExtra("from_splash", false)
        if (fromSplash) {
            binding.btnDone.visibility = View.VISIBLE
            binding.btnBack.visibility = View.GONE

            AppUtils.applyLanguage(this)

            // Coming from splash, the list starts with no language marked, whatever code is
            // stored.
            initListLanguage("")

            if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
                Log.d("ntt", "setupListLanguage: loadAdsNativeLanguageFirst()")
                loadAdsNativeLanguageFirst()
            }

        } else {
            binding.btnDone.visibility = View.VISIBLE
            binding.btnBack.visibility = View.VISIBLE

            val lang = preferenceHelper.getPreferences()
                .getString("pref_current_language", null)
            // A missing preference becomes an empty code, which initListLanguage resolves to
            // English.
            initListLanguage(lang ?: "")
            binding.tvTitle.gravity = Gravity.CENTER
            AppUtils.applyLanguage(this)

            if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
                loadAdsNativeLanguage()
            }
        }


        binding.btnDone.setOnClickListener {
            // The code sent is the adapter's currentSelectedCode, not one read from the models'
            // active flags.
            ActionUtils.doAfterLanguageChanged(
                WeakReference(this),
                pendingFlag,
                languageAdapter.currentSelectedCode,
                "",
                fromSplash
            )
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // Runs after any ad request above has been started, and replaces whatever container
        // AppUtils held before.
        AppUtils.nativeAdContainer = binding.frAds
    }


    private val languages = ArrayList<LanguageModel>()


    private fun initListLanguage(lang: String) {

        Log.d("ntt", "initListLanguage: $lang")

        // Example: a stored code of de matches none of the six entries, so English is marked,
        // while a stored fr marks French; Done starts enabled because exactly one entry is marked.
        if (!fromSplash) {
            val activeLanguage =
                languages.firstOrNull { it.code == lang } ?: languages.first { it.code == "en" }
            activeLanguage.active = true
            binding.btnDone.isEnabled = true
            binding.btnDone.setImageResource(R.drawable.ic_tick_active)
        }

        // The callback acts only in splash mode; in the other mode a tap changes no model flags in
        // this class, and Done keeps its enabled state.
        languageAdapter = LanguageAdapter(this).apply {
            onLanguageSelected = { code ->
                if (fromSplash) {
                    // Marks exactly the tapped code active and clears all the others; a code that
                    // is not in the list clears every flag, which disables Done and shows the
                    // inactive tick.
                    languages.forEach { it.active = it.code == code }
                    binding.btnDone.isEnabled = languages.any { it.active }
                    binding.btnDone.setImageResource(
                        if (binding.btnDone.isEnabled) R.drawable.ic_tick_active
                        else R.drawable.ic_tick_deactive
                    )
                }
            }
        }
        binding.rvLanguage.adapter = languageAdapter
        // The differ receives the languages list itself, so the active flags set above travel with
        // its models.
        languageAdapter.differ.submitList(languages)
    }



    /**
     * Every call made while adLoaded is false starts a new request in the variant that matches the
     * mode, and only while consent still allows requests.
     */
    override fun showAdView() {
        binding.frAds.visibility = View.VISIBLE
        if (!adLoaded) {
            if (fromSplash) {
                if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
                    Log.d("ntt", "hasInternet: loadAdsNativeLanguageFirst()")
                    loadAdsNativeLanguageFirst()
                }
            } else {
                if (AdsConsentHelper.getInstance(this).consentInformation.canRequestAds()) {
                    loadAdsNativeLanguage()
                }
            }
        }
    }

    private fun loadAdsNativeLanguageFirst() {
        Log.d("ntt", "loadAdsNativeLanguageFirst: ")
        try {
            val inflater = LayoutInflater.from(this)
            // The large layout is used when full native ads are enabled, otherwise the custom
            // banner; NativeAdListener receives the container to fill.
            val popAdsContainer = if (AdsManager.getInstance().isNativeFullEnabled()) {
                inflater.inflate(R.layout.native_ad_layout_large, null)
            } else {
                inflater.inflate(R.layout.native_ad_layout_custom_banner, null)
            }
            if (AppUtils.nativeLanguageFirstEnabled) {
                AdsManager.getInstance().loadNativeAd(
                    this,

                    getString(R.string.native_id_language_first),
                    NativeAdListener(this, popAdsContainer, 0)
                )
            } else {
               // With this ad turned off, each showAdView call makes the frame visible and this
               // branch hides it again.
               adLoaded=false
                binding.frAds.removeAllViews()
                binding.frAds.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadAdsNativeLanguage() {
        try {
            // Unlike the splash variant, no container is inflated here; NativeAdCallback receives
            // only the activity and its number.
            if (AppUtils.nativeLanguageEnabled) {
                AdsManager.getInstance().loadNativeAd(
                    this,

                    getString(R.string.native_id_language),
                    NativeAdCallback(this, 3)
                )
            } else {
                adLoaded = false
                binding.frAds.removeAllViews()
                binding.frAds.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideAdView() {
        binding.frAds.visibility = View.GONE
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): LanguageBinding {
        val view = layoutInflater.inflate(2131558435, null, false)
        // Binds the required child views; the first missing one is reported by its id.
        var missingId = 2131362063
        val btnBack: ImageView? = LibraryHelpers.findChildViewById(2131362063, view)
        if (btnBack != null) {
            missingId = 2131362068
            val btnDone: ImageView? = LibraryHelpers.findChildViewById(2131362068, view)
            if (btnDone != null) {
                missingId = 2131362266
                val frAds: FrameLayout? = LibraryHelpers.findChildViewById(2131362266, view)
                if (frAds != null) {
                    missingId = 2131362460
                    val relativeLayout: RelativeLayout? = LibraryHelpers.findChildViewById(2131362460, view)
                    if (relativeLayout != null) {
                        missingId = 2131362542
                        val constraintLayout: ConstraintLayout? = LibraryHelpers.findChildViewById(2131362542, view)
                        if (constraintLayout != null) {
                            missingId = 2131362555
                            val rvLanguage: RecyclerView? = LibraryHelpers.findChildViewById(2131362555, view)
                            if (rvLanguage != null) {
                                missingId = 2131362912
                                val toolbar: RelativeLayout? = LibraryHelpers.findChildViewById(2131362912, view)
                                if (toolbar != null) {
                                    missingId = 2131362973
                                    val tvTitle: TextView? = LibraryHelpers.findChildViewById(2131362973, view)
                                    if (tvTitle != null) {
                                        // relativeLayout, constraintLayout and toolbar are only
                                        // checked for presence; the binding keeps the root and
                                        // five children.
                                        return LanguageBinding(
                                            view as ConstraintLayout,
                                            btnBack,
                                            btnDone,
                                            frAds,
                                            rvLanguage,
                                            tvTitle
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

    override fun onBackPressed() {
        // Coming from splash there is no dialog: Back, from the button or from the system,
        // finishes this activity and the ones below it in the task that share its affinity.
        if (fromSplash) {
            finishAffinity()
        } else {
            val title = getString(R.string.exit_app)
            // The dialog carries a native ad only when the exit ad is enabled and AdsManager.getInstance().isNativeFullEnabled()
            // holds.
            val showAd = AppUtils.nativeExitEnabled && AdsManager.getInstance().isNativeFullEnabled()
            // The app closes only through the dialog's callback, which runs finishAffinity.
            DialogUtils.showExitDialog(
                this,
                title,
                showAd

            ) { finishAffinity() }

        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
