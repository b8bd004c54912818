/*
 * Routes each broadcast to one handler chosen by the integer type fixed at construction, with
 * reference holding the object that handler reads or updates. Each branch casts reference to the
 * class it expects, so the type and reference given together must match, or the first broadcast
 * fails with a cast error. The branches sync volume sliders, show or hide a no-network dialog,
 * track screen recording state, relay custom tab results, fan out to registered receivers,
 * classify connectivity, handle measurement triggers and report in-app update progress.
 * registerConnectivityReceiver and the default branch work as a pair: one registers for
 * connectivity changes, the other unregisters and clears reference once Kf.b() holds.
 */
package app.animation.callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import app.ads.DeferredTask
import app.ads.ReceiverRegistry
import app.ads.ScreenStateHolder
import app.common.InAppUpdater
import app.common.RecordingState
import app.controlcenter.ui.ControlCenterView
import app.controlcenter.ui.MusicControlView
import app.ui.BaseNoInternetDialogActivity
import app.toggle.PanelControl
import com.calrinia.ios.notificationcenter.applecontrol.service.ControlCenterService
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.android.gms.internal.ads.Fq
import com.google.android.gms.internal.ads.Kf
import com.google.android.gms.internal.ads.YL
import com.google.android.gms.internal.ads.cM
import com.google.android.gms.internal.ads.gu
import com.google.android.gms.internal.ads.h6_2
import com.google.android.gms.internal.ads.or
import com.google.android.gms.internal.ads.y5_2
import com.google.android.gms.internal.ads.yG
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.play.core.install.InstallState
import com.google.firebase.messaging.FirebaseMessaging
import intents.IntentHandler
import measurement.Flags
import measurement.Logger
import measurement.MeasurementRuntime
import updates.AppUpdateListenerRegistry
import app.resource.ResourceHolder

/**
 * Broadcast receiver whose behaviour is chosen by [type]; [reference] is the object it serves.
 */
class SwitchingReceiver(@JvmField var reference: Any?, @JvmField val type: Int) : BroadcastReceiver() {

    // The third argument is ignored
    constructor(reference: Any?, type: Int, tag: Int) : this(reference, type)

    // The third argument is ignored
    constructor(reference: Any?, type: Int, extra: Any?) : this(reference, type)

    /**
     * Only types 1 and 16 check for a null intent; the other branches that read the intent use it
     * through !! and expect one to be delivered.
     */
    override fun onReceive(context: Context, intent: Intent?) {

        when (type) {

            // Type 0 forwards the event without reading the intent at all.
            0 -> {
                val target = reference as ReceiverTarget
                target.onBroadcast()
            }

            // A null intent is dropped silently here rather than passed on to the handler.
            1 -> if (intent != null) {
                (reference as IntentHandler).handleIntent(intent)
            }

            3 -> {
                yG.p(reference)
                throw NullPointerException()
            }

            4 -> {
                val action = intent!!.action

                // A null or empty action returns before any extra is read, so neither the dialog
                // nor the callbacks are touched.
                if (action == null || action.isEmpty()) return
                // A missing extra defaults to false, so such a broadcast is handled as a lost
                // connection.
                val hasNetwork = intent.getBooleanExtra("NETWORK_AVAILABLE", false)
                if (hasNetwork) {
                    Log.i("ntt", "hasNetwork")
                    (reference as BaseNoInternetDialogActivity<*>).onNetworkRestored()
                    // Dismissing only while the dialog is showing keeps repeated "available"
                    // broadcasts from acting on a closed dialog.
                    if ((reference!! as BaseNoInternetDialogActivity<*>).dialogNoInternet.isShowing) {
                        (reference!! as BaseNoInternetDialogActivity<*>).dialogNoInternet.dismiss()
                    }
                } else {
                    Log.i("ntt", "no internet")
                    (reference!! as BaseNoInternetDialogActivity<*>).onNetworkLost()
                    // This local shadows the onReceive context parameter, so the dialog is built
                    // with the context of the activity's root view.
                    val context =
                        (reference as BaseNoInternetDialogActivity<*>).binding.root.context
                    (reference as BaseNoInternetDialogActivity<*>).showNoInternetDialog(context)
                }
            }

            5 -> {
                if (intent!!.action != null && intent.action == "android.media.VOLUME_CHANGED_ACTION") {
                    val streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                    val streamValue = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1)

                    // Both extras default to -1, so a broadcast missing either one leaves every
                    // slider unchanged.
                    if (streamType != -1 && streamValue != -1) {
                        val ref = reference as ControlCenterView
                        // While the screen record panel is visible, the stream named in the
                        // broadcast picks which of three sliders to update; otherwise only the
                        // single volume slider is set, always from the music stream.
                        if (ref.screenRecordPanel.visibility == View.VISIBLE) {
                            when (streamType) {
                                AudioManager.STREAM_NOTIFICATION -> {
                                    // Multiplying before dividing keeps integer precision: with
                                    // max 100, volume 7 and a stream maximum of 15, 700 / 15 gives
                                    // 46, whereas 7 / 15 first would give 0.
                                    ref.notificationSlider.progress = ref.notificationSlider.max *
                                            (ref.controller.volumeReader as ResourceHolder).getVolume(AudioManager.STREAM_NOTIFICATION) /
                                            (ref.controller.audioHelper as PanelControl).getMaxVolume(AudioManager.STREAM_NOTIFICATION)
                                }
                                AudioManager.STREAM_MUSIC -> {
                                    ref.musicSlider.progress = ref.musicSlider.max *
                                            (ref.controller.volumeReader as ResourceHolder).getVolume(AudioManager.STREAM_MUSIC) /
                                            (ref.controller.audioHelper as PanelControl).getMaxVolume(AudioManager.STREAM_MUSIC)
                                }
                                AudioManager.STREAM_RING -> {
                                    ref.ringerSlider.progress = ref.ringerSlider.max *
                                            (ref.controller.volumeReader as ResourceHolder).getVolume(AudioManager.STREAM_RING) /
                                            (ref.controller.audioHelper as PanelControl).getMaxVolume(AudioManager.STREAM_RING)
                                }
                            }
                        } else {
                            // Unlike the panel branch, the current volume here comes straight from
                            // the AudioManager held by audioHelper, not from volumeReader.
                            ref.volumeSlider.progress = ref.volumeSlider.max *
                                    ((ref.controller.audioHelper as PanelControl).source as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC) /
                                    (ref.controller.audioHelper as PanelControl).getMaxVolume(AudioManager.STREAM_MUSIC)
                        }
                    }
                }
            }

            6 -> {
                // The raw stream volume is written without scaling, so this only lines up if the
                // seek bar's max equals the stream's maximum.
                val currentVolume = (reference as MusicControlView).audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                (reference as MusicControlView).binding.soundSeekBar.progress = currentVolume
            }

            7 -> {
                val TAG = "ControlCenterService"
                val element = "StartStopBroadcastReceiver: ${(reference as ControlCenterService).recordingState}"

                Log.e(TAG, element)
                // Every other action, including a null one, is treated as a stop, and
                // setRecordingView is skipped when controlPanel is null.
                if (intent!!.action == "com.calrinia.ios.notificationcenter.applecontrol.service.action.startrecording") {
                    (reference as ControlCenterService).recordingState = RecordingState.RECORDING
                    (reference as ControlCenterService).controlPanel?.setRecordingView(RecordingState.RECORDING)
                } else {
                    (reference as ControlCenterService).recordingState = RecordingState.STOPPED
                    (reference as ControlCenterService).controlPanel?.setRecordingView(RecordingState.STOPPED)
                }
            }

            8 -> {
                (reference!! as CustomTabActivity).finish()
            }

            9 -> {
                // The activity itself serves as the context for the new intent that targets its
                // own class.
                val context1 = (reference!! as CustomTabMainActivity)
                val intent1 = Intent(context1, CustomTabMainActivity::class.java)
                intent1.setAction(CustomTabMainActivity.j)
                // Copies the string extra keyed by CustomTabMainActivity.h from the broadcast into
                // the forwarded intent.
                intent1.putExtra(
                    CustomTabMainActivity.h,
                    intent!!.getStringExtra(CustomTabMainActivity.h)
                )
                // CLEAR_TOP together with SINGLE_TOP sends the intent to the running instance and
                // drops activities above it, instead of starting a second instance.
                intent1.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                context1.startActivity(intent1)
            }

            10 -> {
                val target = (reference as ReceiverRegistry)
                // Holding the registry's lock while selecting and dispatching keeps its receivers
                // map from changing mid-iteration.
                synchronized(target) {
                    val selected = ArrayList<BroadcastReceiver>()
                    // Every receiver whose filter declares this action is selected; with no match
                    // the list stays empty and nothing is dispatched.
                    for (entry in target.receivers.entries) {
                        val filter = entry.value
                        if (filter.hasAction(intent!!.action)) {
                            selected.add(entry.key)
                        }
                    }
                    // Selected receivers get the same context and intent in list order.
                    var i = 0
                    val max = selected.size
                    while (i < max) {
                        selected[i].onReceive(context, intent)
                        i++
                    }
                }
            }

            11 -> {
                // Actions other than these two leave userPresent unchanged.
                if (intent!!.action == Intent.ACTION_USER_PRESENT) {
                    (reference as ScreenStateHolder).userPresent = true
                } else if (intent.action == Intent.ACTION_SCREEN_OFF) {
                    (reference as ScreenStateHolder).userPresent = false
                }
            }

            12 -> {
                (reference as y5_2).c()
            }

            13 -> {
                (reference as h6_2).c(3)
            }

            14 -> {
                val connectivityManager =
                    context.getSystemService("connectivity") as ConnectivityManager?
                // Network type code of the active connection, 0 when it cannot be determined
                val networkType = run {
                    // 0 is returned when the connectivity service is absent or reading the active
                    // network throws SecurityException; 1 when there is no connected active
                    // network.
                    if (connectivityManager == null) {
                        return@run 0
                    }
                    val activeNetworkInfo: NetworkInfo? = try {
                        connectivityManager.getActiveNetworkInfo()
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        when (activeNetworkInfo.type) {
                            // Worked cases: type 0 with subtype 13 gives 5, type 1 gives 2,
                            // subtype 20 gives 9 only when gu.a is at least 29 and 0 otherwise, an
                            // unlisted subtype gives 6 and an unlisted type gives 8.
                            0, 4, 5 -> when (activeNetworkInfo.subtype) {
                                1, 2 -> 3
                                13 -> 5
                                3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                                18 -> 2
                                20 -> if (gu.a >= 29) 9 else 0
                                else -> 6
                            }
                            1 -> 2
                            6 -> 5
                            9 -> 7
                            else -> 8
                        }
                    } else {
                        1
                    }
                }

                // Code 5 gets an extra step only when gu.a is at least 31; every other value goes
                // straight to or.g.
                if (gu.a >= 31 && networkType == 5) {
                    val service = try {
                        context.getSystemService("phone") as TelephonyManager?
                    } catch (e: RuntimeException) {
                        // If the telephony service cannot be fetched, the code still reports 5 and
                        // stops.
                        or.g(reference as or, 5)
                        return
                    }
                    val telephonyManager = service!!

                    try {
                        // When registering and then unregistering the Fq callback on the main
                        // executor both succeed, the method returns without calling or.g here.
                        val callback = Fq(reference as or)
                        telephonyManager.registerTelephonyCallback(context.mainExecutor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                        return
                    } catch (e: RuntimeException) {
                    }
                    // Reached only when registering or unregistering the callback threw, so 5 is
                    // reported as a fallback.
                    or.g(reference as or, 5)
                } else {
                    or.g(reference as or, networkType)
                }
            }

            15 -> {
                // The sticky broadcast replayed at registration time is skipped; only later
                // broadcasts are passed to cM.b.
                if (!isInitialStickyBroadcast()) {
                    (reference as cM).b(
                        YL.c(
                            context,
                            intent,
                            (reference as cM).h,
                            (reference as cM).g
                        )
                    )
                    return
                }
            }

            16 -> {
                var service: Logger
                // The null intent, null action and unknown action guards each make sure the logger
                // is initialized, log a warning and return.
                if (intent == null) {
                    service = ((reference as MeasurementRuntime).logger)
                    MeasurementRuntime.ensureInitialized(service)
                    service.warn.log("App receiver called with null intent")
                    return
                }
                val action = intent.action
                if (action == null) {
                    service = ((reference as MeasurementRuntime).logger)
                    MeasurementRuntime.ensureInitialized(service)
                    service.warn.log("App receiver called with null action")
                    return
                }
                if ("com.google.android.gms.measurement.TRIGGERS_AVAILABLE" != action) {
                    service = ((reference as MeasurementRuntime).logger)
                    MeasurementRuntime.ensureInitialized(service)
                    service.warn.log("App receiver called with unknown action")
                    return
                }
                // Triggers are handled only for the exact TRIGGERS_AVAILABLE action and only while
                // the TRIGGER_NOTIFICATIONS flag is enabled; otherwise nothing is scheduled.
                val runtime = reference as MeasurementRuntime
                l4_2.a()
                if (!runtime.config.isEnabled(null, Flags.TRIGGER_NOTIFICATIONS)) {
                    return
                }
                val logger = runtime.logger
                MeasurementRuntime.ensureInitialized(logger)
                logger.debug.log("App receiver notified triggers are available")

                // The scheduler is initialized before posting, and the DeferredTask runs later
                // rather than inside onReceive.
                val scheduler = runtime.scheduler
                MeasurementRuntime.ensureInitialized(scheduler)
                scheduler.post(DeferredTask(runtime, 7))
            }

            17 -> {
                // Broadcasts about other packages are only logged; a missing package extra never
                // equals the app's package name, so it takes this path too.
                if (context.packageName != intent!!.getStringExtra("package.name")) {
                    (reference as AppUpdateListenerRegistry).logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"))
                } else {
                    (reference as AppUpdateListenerRegistry).logger.log("List of extras in received intent:")

                    // Reaching this branch means package.name matched, so the extras bundle exists
                    // and the !! holds.
                    for (key in intent.extras!!.keySet()) {
                        (reference as AppUpdateListenerRegistry).logger.log("Key: %s; value: %s", key, intent.extras!!.get(key))
                    }
                    (reference as AppUpdateListenerRegistry).logger.log("List of extras in received intent needed by fromUpdateIntent:")

                    (reference as AppUpdateListenerRegistry).logger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0))
                    (reference as AppUpdateListenerRegistry).logger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0))
                    val intent1 = intent

                    // Missing extras default to 0, so a broadcast without install.status reports
                    // status 0 and triggers no callback.
                    val intExtra = intent1.getIntExtra("install.status", 0)
                    val longExtra = intent1.getLongExtra("bytes.downloaded", 0L)
                    val longExtra2 = intent1.getLongExtra("total.bytes.to.download", 0L)
                    val intExtra2 = intent1.getIntExtra("error.code", 0)
                    val packageName = intent1.getStringExtra("package.name")
                    val installState = InstallState.zza(intExtra, longExtra, longExtra2, intExtra2, packageName)
                    (reference!! as AppUpdateListenerRegistry).logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState)
                    // The listener set is copied before iterating, so listeners added or removed
                    // during callbacks do not affect this loop.
                    synchronized(reference as AppUpdateListenerRegistry) {
                        val iterator = HashSet((reference as AppUpdateListenerRegistry).listeners).iterator()
                        while (iterator.hasNext()) {
                            // Every listener must be an InAppUpdater, or the cast fails partway
                            // through notifying.
                            val updater = iterator.next() as InAppUpdater

                            // 11 is the "downloaded" install status
                            if (installState.installStatus() == 11) {
                                updater.updateCallback.onUpdateDownloaded()
                            }
                        }
                    }
                }
            }

            else -> {
                // Type 2 and any unlisted type land here; once reference has been cleared, later
                // broadcasts fall through and do nothing.
                val target = reference as Kf?
                if (target != null && target.b()) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d(
                            "FirebaseMessaging",
                            "Connectivity changed. Starting background sync."
                        )
                    }
                    var linked = reference!! as Kf
                    // Reading token is the only use of the FirebaseMessaging instance here; its
                    // result is discarded.
                    val firebaseMessaging = linked.f
                    firebaseMessaging.javaClass
                    firebaseMessaging.token
                    (reference!! as Kf).a().unregisterReceiver(this)
                    // After unregistering, reference is cleared so this receiver acts only once
                    // per registration.
                    reference = null
                }
            }
        }
    }

    /**
     * Registers this receiver through the context from Kf.a() for connectivity changes; the
     * default branch later unregisters it through the same Kf, so reference must be a Kf when this
     * is called.
     */
    fun registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        val target = (reference as Kf)
        target.a().registerReceiver(this, filter)
    }


}
