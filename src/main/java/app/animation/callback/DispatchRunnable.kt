package app.animation.callback

import android.adservices.topics.GetTopicsRequest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.strictmode.Violation
import app.binding.StatsBinding
import app.events.AppEventsPayload
import app.events.EventType
import app.animation.callback.FontRequestCallback
import app.guard.ReflectionGuard
import app.os.AsyncHandlers
import app.process.ProcessHelper
import app.support.ReferrerStore
import app.support.SdkCompanion
import app.util.SdkUtils
import com.applovin.impl.n9
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.mediation.adapters.NimbusMediationAdapter
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.calrinia.ios.notificationcenter.applecontrol.ui.permission.PermissionInAppActivity
import com.facebook.FacebookException
import com.google.android.gms.internal.ads.yG
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Random
import org.json.JSONException

/**
 * Runs one of several actions chosen by kind. owner and argument are cast to the types that kind
 * expects, so a mismatched pair fails with ClassCastException only when run() is called.
 */
class DispatchRunnable(
        private val owner: Any?,
        private val kind: Int,
        private val argument: Any?) : Runnable {

    /**
     * Builds a kind 6 runnable, which SerialExecutor uses to wrap each submitted task.
     */
    constructor(executor: SerialExecutor, command: Runnable) : this(executor, 6, command)

    override fun run() {
        when (kind) {
            0 -> {
                val executor = owner as SerialExecutor
                val runnable = argument as Runnable

                // The finally block starts the next queued task even if this one throws. Without
                // it, active would stay set and the executor would stop running tasks.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }

            }
            1 -> {
                val callback = owner as FontRequestCallback
                val typeface = argument as Typeface?
                callback.onTypefaceLoaded(typeface)
            }
            3 -> {
                val fragmentName = owner as String?
                val violation = argument as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation)

                // The violation is logged first and then rethrown, so the thread dies with it as
                // the cause.
                throw violation
            }
            4 -> {
                val context = argument as Context

                // From API 28 the handler comes from AsyncHandlers.create. Older versions use a
                // plain main-looper Handler.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }

                // Math.max(1000, 1) is 1000, so the delay is 0 to 999 ms and the post lands 5000
                // to 5999 ms from now.
                val delay = Random().nextInt(Math.max(1000, 1))

                handler.postDelayed(ButtonClickListener(context, 1), (delay + 5000).toLong())
            }
            5 -> {
                owner as ProcessHelper
                val tables = argument as Array<String>

                Arrays.copyOf(tables, tables.size)

                // always fails with a NullPointerException
                throw NullPointerException()
            }
            6 -> {
                val runnable = argument as Runnable
                val executor = owner as SerialExecutor

                // This is the same as kind 0: the finally block keeps the queue moving when the
                // task throws.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            7 -> {
                // Kinds 7 to 24 only pass owner and argument, either of which may be null, to a
                // static method of the owner's type.
                val adView = owner as com.applovin.impl.adview.a_2?
                val webView = argument as WebView?
                com.applovin.impl.adview.a_2.t(adView, webView)
            }
            8 -> {
                val adView = owner as com.applovin.impl.adview.a_2?
                val appLovinAd = argument as AppLovinAd?
                com.applovin.impl.adview.a_2.n(adView, appLovinAd)
            }
            9 -> {
                val adView = owner as com.applovin.impl.adview.a_2?
                val event = argument as MotionEvent?
                com.applovin.impl.adview.a_2.a(adView, event)
            }
            10 -> {
                val service = owner as AppLovinAdServiceImpl?
                val ad = argument as n9?
                AppLovinAdServiceImpl.a(service, ad)
            }
            11 -> {
                val responseHandler = owner as com.applovin.impl.sdk.g_2?
                val view = argument as View?

                com.applovin.impl.sdk.g_2.j(responseHandler, view)
            }
            12 -> {
                val appLovinSdk = owner as com.applovin.impl.sdk.j_2?
                val activity = argument as Activity?
                com.applovin.impl.sdk.j_2.d(appLovinSdk, activity)
            }
            13 -> {
                val appLovinSdk = owner as com.applovin.impl.sdk.j_2?
                val str = argument as String?
                com.applovin.impl.sdk.j_2.c(appLovinSdk, str)
            }
            14 -> {
                val initialization = owner as com.applovin.impl.sdk.k_2?
                val configuration = argument as AppLovinSdkInitializationConfiguration?
                com.applovin.impl.sdk.k_2.t(initialization, configuration)
            }
            15 -> {
                val appLovinSdk = owner as com.applovin.impl.sdk.l_2?
                val listener = argument as AppLovinBidTokenCollectionListener?
                com.applovin.impl.sdk.l_2.a(appLovinSdk, listener)
            }
            16 -> {
                val appLovinSdk = owner as com.applovin.impl.sdk.m_2?
                val listener = argument as AppLovinBidTokenCollectionListener?
                com.applovin.impl.sdk.m_2.a(appLovinSdk, listener)
            }
            17 -> {
                val nativeAdOwner = owner as com.applovin.impl.sdk.nativeAd.b_2?
                val appLovinNativeAdImpl = argument as AppLovinNativeAdImpl?
                com.applovin.impl.sdk.nativeAd.b_2.e(nativeAdOwner, appLovinNativeAdImpl)
            }
            18 -> {
                val sdkComponent = owner as com.applovin.impl.sdk.q_2?
                val value = argument as Long?
                com.applovin.impl.sdk.q_2.a(sdkComponent, value)
            }
            19 -> {
                val imageView = owner as ImageView?
                val bitmap = argument as Bitmap?

                ImageViewUtils.b(imageView, bitmap)
            }
            20 -> {
                val topicsService = owner as com.applovin.impl.sdk.w_2?
                val request = argument as GetTopicsRequest?
                com.applovin.impl.sdk.w_2.e(topicsService, request)
            }
            21 -> {
                val topicsService = owner as com.applovin.impl.sdk.w_2?
                val str = argument as String?
                com.applovin.impl.sdk.w_2.c(topicsService, str)
            }
            22 -> {
                val topicsService = owner as com.applovin.impl.sdk.w_2?
                val list = argument as List<*>?
                com.applovin.impl.sdk.w_2.d(topicsService, list)
            }
            23 -> {
                val adapterAdViewListener = owner as AppLovinAdapterAdViewListener?
                val ad = argument as AppLovinAd?
                AppLovinAdapterAdViewListener.a(adapterAdViewListener, ad)
            }
            24 -> {
                val mediationAdapter = owner as NimbusMediationAdapter.NimbusAdapterAdViewListener?
                val appLovinAd = argument as AppLovinAd?
                NimbusMediationAdapter.NimbusAdapterAdViewListener.a(mediationAdapter, appLovinAd)
            }
            25 -> {
                val context = owner as PermissionInAppActivity
                val child = argument as View

                // This scrolls horizontally so the child's left edge, which is relative to its
                // parent, comes into view. Vertical scroll is set to 0.
                val scrollView = (context.getBinding() as StatsBinding).scrollViewPermission

                val position = child.left

                scrollView.smoothScrollTo(position, 0)
            }
            26 -> {
                val tokenManager = owner as com.facebook.g_2
                yG.p(argument)
                tokenManager.a()
            }
            27 -> {
                // This branch sends the install event and records a per-application ping time once
                // it succeeds.
                val context = owner as Context
                val applicationId = argument as String

                val sdk = com.facebook.q_2.a

                // The whole branch is skipped when ReflectionGuard reports the sdk as disabled.
                if (!ReflectionGuard.isDisabled(sdk)) {
                    try {
                        val identifiers = SdkUtils.getAttributionIdentifiers(context)

                        val preferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)

                        // There is one key per application id; for example, "123" gives "ping123".
                        val pingKey = "ping" + applicationId

                        // A value of 0 means no ping has been recorded yet.
                        val lastPing: Long = preferences.getLong(pingKey, 0L)

                        val json = try {
                            AppEventsPayload.build(EventType.MOBILE_INSTALL_EVENT, identifiers, SdkCompanion.getAppDeviceId(context), com.facebook.q_2.f(context), context)
                        } catch (e: JSONException) {
                            // A JSON failure becomes a FacebookException, which the catch of
                            // Exception below absorbs.
                            throw FacebookException("An error occurred while publishing install.", e)
                        }

                        val installReferrer: String? = ReferrerStore.getInstallReferrer()

                        if (installReferrer != null) {
                            json.put("install_referrer", installReferrer)
                        }

                        // For example, "123" becomes "123/activities".
                        val graphPath = String.format("%s/activities", applicationId)

                        val request = SdkCompanion.newPostRequest(null, graphPath, json, null)

                        // Because && short-circuits, request.c() is never called once a ping is
                        // stored. The timestamp is written only when request.c().c is null.
                        if (lastPing == 0L && request.c().c == null) {
                            val edit = preferences.edit()
                            edit.putLong(pingKey, System.currentTimeMillis())
                            edit.apply()

                            SdkUtils.log(com.facebook.D_2.APP_EVENTS, "com.facebook.q", "MOBILE_APP_INSTALL has been logged")
                        }
                    } catch (e: Exception) {
                        // publishing the install is best-effort
                    } catch (e: Throwable) {
                        // Throwables that are not Exceptions are passed to ReflectionGuard rather
                        // than dropped.
                        ReflectionGuard.handleThrowable(sdk, e)
                    }
                }

            }

            else -> {
                // Kind 2 and any unlisted kind land here. Every pair's first value is handed its
                // second before the refresh entries are processed.
                val iterator = (owner as ArrayList<*>).iterator()
                val requests = argument as com.facebook.A_2

                while (iterator.hasNext()) {
                    val next = iterator.next() as Pair<*, *>
                    val first = next.first as com.facebook.s_2
                    val second = next.second as com.facebook.B_2

                    first.a(second)
                }

                val iterator2 = requests.f.iterator()

                while (iterator2.hasNext()) {
                    val next2 = iterator2.next() as com.facebook.e_2

                    val accessToken = next2.b
                    val refreshResult = next2.a
                    val permissionsCallSucceeded = next2.c
                    val permissions = next2.d
                    val declinedPermissions = next2.e
                    val expiredPermissions = next2.f
                    val tokenManager = next2.g

                    val refreshedToken = refreshResult.c
                    val expiresAt = refreshResult.a
                    val dataAccessExpirationTime = refreshResult.e as Long?
                    val graphDomain = refreshResult.d as String?

                    try {
                        val companion = com.facebook.g_2.f

                        if (companion.getInstance().c != null) {
                            val currentToken = companion.getInstance().c

                            // This is a reference comparison. The update applies only if the
                            // current token still has this same k object.
                            if (currentToken?.k === accessToken.k) {
                                // Nothing is replaced unless the permissions call succeeded, a new
                                // token string arrived, or an expiry was returned.
                                if (permissionsCallSucceeded.get() || refreshedToken != null || expiresAt != 0) {
                                    var expires = accessToken.b

                                    // refreshResult.a is an absolute time in epoch seconds.
                                    // refreshResult.b is a number of seconds from now; for
                                    // example, b = 3600 gives now + 3,600,000 ms. When both are 0
                                    // the old expiry is kept.
                                    if (refreshResult.a != 0) {
                                        expires = Date(refreshResult.a * 1000L)
                                    } else if (refreshResult.b != 0) {
                                        val now = Date().time
                                        expires = Date(refreshResult.b * 1000L + now)
                                    }

                                    // Each field is kept from accessToken unless refreshed. The
                                    // three permission sets are replaced only when the permissions
                                    // call succeeded, and the last-refresh time becomes now.
                                    val newToken = com.facebook.a_2(

                                            refreshedToken ?: accessToken.g,

                                            accessToken.j,

                                            accessToken.k,

                                            if (permissionsCallSucceeded.get()) permissions else accessToken.c,

                                            if (permissionsCallSucceeded.get()) declinedPermissions else accessToken.d,

                                            if (permissionsCallSucceeded.get()) expiredPermissions else accessToken.f,

                                            accessToken.h,

                                            expires,

                                            Date(),

                                            if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else accessToken.l,

                                            graphDomain ?: accessToken.m
                                    )

                                    companion.getInstance().c(newToken, true)
                                }
                            }
                        }
                    } finally {
                        // This flag is cleared for every entry, including when the token did not
                        // match or an exception was thrown.
                        tokenManager.d.set(false)
                    }
                }
            }
        }
    }
}
