/*
 * Runs one of many deferred actions, chosen by an integer kind and applied to a target object that
 * run casts to the type that kind expects, so a mismatched pair fails with ClassCastException only
 * when the task runs. The actions cover timing out an RPC task, expiring a stored app set ID,
 * failing a pending consent form load, forwarding consent callbacks, handling the app going to the
 * background, registering a measurement trigger, force-releasing a wake lock, widget animations
 * and clicks, starting a realtime config connection, and posting a pending dispatch to the main
 * thread. Both fields are final, so one instance can be posted repeatedly, as kind 13 does with
 * itself.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.appset.AppSetIdStore;
import app.consent.ConsentFormAction;
import app.consent.ConsentFormLoadCallback;
import app.consent.ConsentFormLoader;
import app.continuation.TaskContinuation;
import app.gallery.GalleryResultListener;
import app.installations.InstallationsClient;
import app.pending.PendingDispatch;
import app.remoteconfig.BackoffInfo;
import app.remoteconfig.RealtimeUpdater;
import app.threading.ThreadFlagHolder;
import app.wakelock.WakeLockHolder;

import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.ConsentInformation;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import switchbutton.SwitchButton;

import measurement.BackgroundEvent;
import measurement.DispatchTask;
import measurement.Flags;
import measurement.Logger;
import measurement.MeasurementContext;
import measurement.MeasurementCore;
import measurement.MeasurementRuntime;
import measurement.MeasurementUtils;
import measurement.RegisterTriggerTask;
import measurement.ReviewManager;
import measurement.ScheduledTask;

import com.mikhaellopez.circularprogressbar.CircularProgressBar.ProgressDirection;
import switchbutton.ButtonState;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch of run; target must be of the type that branch casts to.
     */
    public final int kind;
    public final Object target;

    /**
     * Shortcut for the app set ID expiry check, the same as constructing with kind 2.
     */
    public DeferredTask(AppSetIdStore store) {
        kind = 2;
        target = store;
    }

    @Override
    public final void run() {
        // Each case returns on its own. Any kind outside 0 to 14, including a negative one, falls
        // to the default branch and treats target as a PendingDispatch.
        switch (this.kind) {
            case 0:
                ((AdsWorker) this.target).runWork();
                return;
            case 1:
                // trySetException succeeds only while the task is still incomplete, so a response
                // that already arrived wins and no warning is logged; "No response" appears only
                // when this timeout is what completed the task.
                IOException timeout = new IOException("TIMEOUT");
                if (((TaskCompletionSource) this.target).trySetException(timeout)) {
                    Log.w("Rpc", "No response");
                }
                return;
            case 2:
                // Clears the stored app set ID once it has gone unused for 390 days.
                long lastUsed = AppSetIdStore.getPreferences(((AppSetIdStore) this.target).context)
                        .getLong("app_set_id_last_used_time", -1L);
                // A missing last-used time reads as -1 and carries through as no expiry, so an ID
                // that was never stamped is never cleared here. For example, lastUsed 1,000 gives
                // expiry 33,696,001,000, and clearing happens once the clock passes that value.
                long expiry;
                if (lastUsed != -1L) {
                    expiry = lastUsed + 33696000000L;
                } else {
                    expiry = -1L;
                }

                if (expiry != -1L && System.currentTimeMillis() > expiry) {
                    Context appContext = ((AppSetIdStore) this.target).context;
                    // The ID is removed through getPreferences and the timestamp through the
                    // "app_set_id_storage" file. Each commit is checked on its own, so a failure
                    // in the first still lets the second run, and failures are only logged.
                    if (!AppSetIdStore.getPreferences(appContext).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet",
                                packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName)
                                : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!appContext.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time")
                            .commit()) {
                        String packageName = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet",
                                packageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName)
                                : new String("Failed to clear app set ID last used time for App "));
                    }
                }

                return;
            case 3:
                zzg timeoutError = new zzg(4, "Web view timed out.");
                // getAndSet(null) claims the pending callback atomically, so the failure is
                // delivered at most once, and not at all if another path already took the
                // callback.
                ConsentFormLoadCallback formCallback =
                        (ConsentFormLoadCallback) ((ConsentFormLoader) this.target).pendingCallback.getAndSet(null);
                if (formCallback != null) {
                    formCallback.onConsentFormLoadFailure(timeoutError.a());
                }
                return;
            case 4:
                ((ConsentFormAction) this.target).perform();
                return;
            case 5:
                ((ConsentInformation.OnConsentInfoUpdateSuccessListener) this.target).onConsentInfoUpdateSuccess();
                return;
            case 6:
                // The background flag in storage and the backgrounded field are set after the
                // thread checks, and these writes happen even when session tracking below is
                // suppressed.
                BackgroundEvent event = (BackgroundEvent) this.target;
                ReviewManager manager = event.manager;
                ((MeasurementContext) manager.service).verifyThread();
                ((MeasurementContext) manager.service).logger().info.log("Application going to the background");
                ((MeasurementContext) manager.service).storage().backgroundFlag.set(true);
                MeasurementContext measurementContext = (MeasurementContext) manager.service;
                measurementContext.verifyThread();
                measurementContext.backgrounded = true;
                if (!((MeasurementContext) manager.service).config().isSuppressed()) {
                    // The flag only chooses the order of the same two steps: tracking the elapsed
                    // time with the session tracker and cancelling its timeout task.
                    boolean sessionFirst = ((MeasurementContext) manager.service).config()
                            .isEnabled((String) null, Flags.BACKGROUND_SESSION_ORDER);
                    long elapsed = event.elapsedMillis;
                    if (sessionFirst) {
                        ((MeasurementContext) manager.service).sessionTracker.track(elapsed, false, false);
                        ((ScheduledTask) ((MeasurementContext) manager.service).sessionTracker.timeoutTask).cancel();
                    } else {
                        ((ScheduledTask) ((MeasurementContext) manager.service).sessionTracker.timeoutTask).cancel();
                        ((MeasurementContext) manager.service).sessionTracker.track(elapsed, false, false);
                    }
                }

                Logger backgroundLogger = ((MeasurementContext) manager.service).logger();
                Long timestamp = event.timestampMillis;
                // The timestamp is logged at debug level whether or not tracking ran.
                backgroundLogger.debug.logValue(timestamp, "Application backgrounded at: timestamp_millis");
                return;
            case 7:
                MeasurementRuntime hub = (MeasurementRuntime) this.target;
                MeasurementUtils utils = hub.utils;
                // Each component is checked for initialization before use. Registration starts on
                // a new thread only when triggerEligibility returns exactly 1; any other value
                // only logs a warning.
                MeasurementRuntime.ensureInitialized(utils);
                utils.verifyThread();
                if (utils.triggerEligibility() == 1L) {
                    MeasurementCore core = hub.core;
                    MeasurementRuntime.ensureInitialized(core);
                    RegisterTriggerTask triggerTask = new RegisterTriggerTask(core, 3);
                    (new Thread(triggerTask)).start();
                } else {
                    Logger hubLogger = hub.logger;
                    MeasurementRuntime.ensureInitialized(hubLogger);
                    hubLogger.warn.log("registerTrigger called but app not eligible");
                }

                return;
            case 8:
                WakeLockHolder wakeLock = (WakeLockHolder) this.target;
                Object lock = wakeLock.lock;
                // The checks and releases run under the holder's lock, so the held state cannot
                // change between the isHeld test and the release.
                synchronized (lock) {
                    if (!wakeLock.isHeld()) {
                        return;
                    }

                    Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                    wakeLock.release();
                    // If a single release leaves the lock still held, heldCount is forced to 1
                    // before releaseLock runs, so the outcome does not depend on how many
                    // acquisitions were outstanding.
                    if (wakeLock.isHeld()) {
                        wakeLock.heldCount = 1;
                        wakeLock.releaseLock();
                    }

                    return;
                }
            case 9:
                bottomsheet.StateSettlingTracker settleRunnable =
                        (bottomsheet.StateSettlingTracker) this.target;
                settleRunnable.c = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) settleRunnable.b;
                if (behavior.M != null && behavior.M.f()) {
                    settleRunnable.a(settleRunnable.d);
                    return;
                }

                if (behavior.L == 2) {
                    behavior.C(settleRunnable.d);
                    return;
                }

                return;
            case 10:
                View clickTarget = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                clickTarget.performClick();
                // jumpDrawablesToCurrentState moves the view's drawables straight to their final
                // state, skipping state-change transitions that the click would otherwise animate.
                clickTarget.jumpDrawablesToCurrentState();
                return;
            case 11:
                ((ThreadLocal) ((ThreadFlagHolder) this.target).flag).set(Boolean.TRUE);
                return;
            case 12:
                RealtimeUpdater updater = (RealtimeUpdater) this.target;
                // Nothing happens unless canConnect allows it. While the backoff end time is still
                // after now, retryLater is called instead of connecting.
                if (updater.canConnect()) {
                    BackoffInfo backoff = updater.metadata.getBackoff();
                    updater.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    if (new Date(currentTimeMillis).before(backoff.endTime)) {
                        updater.retryLater();
                        return;
                    }

                    // The installation ID and token are requested together, and the connection
                    // continues only after both have finished.
                    InstallationsClient installations = (InstallationsClient) updater.installations;
                    Task idTask = installations.fetchId();
                    Task tokenTask = installations.fetchToken();
                    Task[] installationTasks = new Task[]{idTask, tokenTask};
                    // whenAllComplete finishes even if either fetch fails, so the continuation
                    // receives both tasks and has to check their results itself. The second
                    // whenAllComplete likewise hands the connection task to the listener on the
                    // same executor whether or not it failed.
                    Task allInstallationTasks = Tasks.whenAllComplete(installationTasks);
                    TaskContinuation continuation = new TaskContinuation(updater, idTask, tokenTask, 7);
                    ScheduledExecutorService executor = updater.executor;
                    Task connectionTask = allInstallationTasks.continueWithTask(executor, continuation);
                    Tasks.whenAllComplete(new Task[]{connectionTask})
                            .continueWith(executor, new GalleryResultListener(updater, 12, connectionTask));
                    return;
                }

                return;
            case 13:
                // The task reposts itself every 1500 ms only while indeterminate mode is on, so
                // switching the mode off ends the cycle at the next run. getHandler returns null
                // while the view is not attached, which also stops reposting. For example,
                // starting at TO_RIGHT, one run flips to TO_LEFT and animates to the maximum, and
                // the next run flips back and animates to 0.
                if (((CircularProgressBar) this.target).getIndeterminateMode()) {
                    CircularProgressBar progressBar = (CircularProgressBar) this.target;
                    Handler progressHandler = progressBar.getHandler();
                    if (progressHandler != null) {
                        progressHandler.postDelayed(this, 1500L);
                    }

                    // Reverses the indeterminate animation direction each cycle.
                    progressBar.setProgressDirection(progressBar.getProgressDirection() == ProgressDirection.TO_RIGHT ? ProgressDirection.TO_LEFT : ProgressDirection.TO_RIGHT);
                    // The animation target follows the same direction test: 0 when it is TO_RIGHT,
                    // otherwise the maximum. Its 1500 ms duration matches the post delay.
                    if (progressBar.getProgressDirection() == ProgressDirection.TO_RIGHT) {
                        progressBar.setProgressWithAnimation(0.0F, 1500L);
                        return;
                    }

                    progressBar.setProgressWithAnimation(progressBar.getProgressMax(), 1500L);
                    return;
                }

                return;
            case 14:
                SwitchButton switchButton = (SwitchButton) this.target;
                int unusedState = SwitchButton.T;
                if (switchButton.G == 0) {
                    if (switchButton.G == 0 && switchButton.N) {
                        if (switchButton.H.isRunning()) {
                            switchButton.H.cancel();
                        }

                        // Prepares the target state for the toggle animation.
                        switchButton.G = 1;
                        ButtonState.copy(switchButton.E, switchButton.D);
                        ButtonState.copy(switchButton.F, switchButton.D);
                        if (switchButton.J) {
                            ButtonState checkedState = switchButton.F;
                            checkedState.color = switchButton.o;
                            checkedState.position = switchButton.A;
                            checkedState.lineColor = switchButton.o;
                        } else {
                            ButtonState uncheckedState = switchButton.F;
                            uncheckedState.color = switchButton.n;
                            uncheckedState.position = switchButton.z;
                            uncheckedState.radius = switchButton.f;
                        }

                        switchButton.H.start();
                        return;
                    }
                }

                return;
            default:
                // Posting through a Handler on the main looper moves the dispatch to the main
                // thread, whatever thread ran this task; nothing is posted when no callback is
                // set.
                Context pendingContext = (Context) ((PendingDispatch) this.target).contextRef.get();
                if (((PendingDispatch) this.target).callback != null) {
                    Looper mainLooper = Looper.getMainLooper();
                    new Handler(mainLooper).post(new DispatchTask(this, pendingContext, 12));
                }
                return;
        }
    }

    /**
     * General constructor. The kind must match the target's type as run casts it: kind 1 needs a
     * TaskCompletionSource and kind 13 a CircularProgressBar, for example.
     */
    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
