package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Z_2;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.ads.J6_2;
import com.google.android.gms.internal.ads.Ra;
import com.google.android.gms.internal.ads.Zc;
import com.google.android.gms.internal.ads.Zd;
import com.google.android.gms.internal.ads.Zo;
import com.google.android.gms.internal.ads.fe;
import com.google.android.gms.internal.ads.go;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import com.nlbn.ads.util.AdLoadListener;
import com.nlbn.ads.util.AdsHelper;

import adevents.AdEventHandler;
import adload.AdLoadCallback;
import adloading.AdLoader;
import ads.AdRequestBuilder;
import ads.AdRequestWrapper;
import checks.Checks;
import futures.SettableFuture;
import manifest.ManifestQueueChecker;
import measurement.AppHost;
import measurement.AppMetadata;
import measurement.EventFactory;
import measurement.EventPacket;
import measurement.IMeasurementService;
import measurement.RemoteQueryTask;
import measurement.TaskQueue;
import panels.ControlCenterHolder;
import services.PlayServices;
import time.WallClock;
import work.Logger;
import work.ProgressData;
import workmodel.WorkProgress;
import workmodel.WorkSpec;
import workutil.ProxyEnabler;
import workutil.WorkProgressUpdater;

import java.util.ArrayDeque;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One runnable for many unrelated jobs; mode picks the job, and each case reads the four object
 * slots with its own casts, so a slot's type depends on the mode it was built with.
 */
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Nothing is checked here; a wrong slot type only fails with a ClassCastException when run()
     * reaches that case.
     */
    public TaskRunnable(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        byte[] bundledData = null;
        // Modes 0 to 13 have their own cases; any other value, negative ones included, falls to
        // the default ad load.
        switch (mode) {
            case 0: {
                ControlCenterListener controlCenterListener = (ControlCenterListener) this.second;
                if (controlCenterListener != null) {
                    // closeImmediately is true only for the duration of the setExpanded(false)
                    // call and is cleared right after, so later collapses see it false again.
                    ControlCenterHolder controlCenterHolder = (ControlCenterHolder) this.first;
                    ((ControlCenterPanel) controlCenterHolder.panel).closeImmediately = true;
                    controlCenterListener.controller.setExpanded(false);
                    ((ControlCenterPanel) controlCenterHolder.panel).closeImmediately = false;
                }
                // The menu item is read even when there is no listener; it is passed on only if it
                // is both enabled and has a submenu.
                MenuItem menuItem = (MenuItem) this.third;
                if (!menuItem.isEnabled() || !menuItem.hasSubMenu()) {
                    return;
                }
                ((ItemClickListener) this.fourth).onItemClicked(menuItem, null, 4);
                return;
            }
            case 1: {
                ((Z_2) this.second).g(((View) this.third), (Rect) this.fourth);
                return;
            }
            case 2: {
                Object pendingResult = this.fourth;
                Object context = this.third;
                Object intent = this.second;
                // finish() sits in finally so the broadcast's pending result is released even if
                // enabling a proxy throws.
                try {
                    // A missing extra reads as false, which disables that proxy rather than
                    // leaving it unchanged.
                    boolean batteryNotLowEnabled = ((Intent) intent).getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryChargingEnabled = ((Intent) intent).getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLowEnabled = ((Intent) intent).getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkStateEnabled = ((Intent) intent).getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    Logger logger = Logger.getInstance();
                    String tag = ConstraintProxyUpdateReceiver.a;
                    StringBuilder message = new StringBuilder();
                    message.append("Updating proxies: BatteryNotLowProxy enabled (");
                    message.append(batteryNotLowEnabled);
                    message.append("), BatteryChargingProxy enabled (");
                    message.append(batteryChargingEnabled);
                    message.append("), StorageNotLowProxy (");
                    message.append(storageNotLowEnabled);
                    message.append("), NetworkStateProxy enabled (");
                    message.append(networkStateEnabled);
                    message.append(")");
                    logger.info(tag, message.toString());
                    ProxyEnabler.setEnabled((Context) context, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLowEnabled);
                    ProxyEnabler.setEnabled((Context) context, ConstraintProxy$BatteryChargingProxy.class, batteryChargingEnabled);
                    ProxyEnabler.setEnabled((Context) context, ConstraintProxy$StorageNotLowProxy.class, storageNotLowEnabled);
                    ProxyEnabler.setEnabled((Context) context, ConstraintProxy$NetworkStateProxy.class, networkStateEnabled);
                    return;
                } finally {
                    ((BroadcastReceiver.PendingResult) pendingResult).finish();
                }
            }
            case 3: {
                UUID uuid = (UUID) this.second;
                String workSpecId = uuid.toString();
                Logger logger = Logger.getInstance();
                String tag = WorkProgressUpdater.TAG;
                ProgressData progressData = (ProgressData) this.third;
                logger.info(tag, "Updating progress for " + uuid + " (" + progressData + ")");
                WorkProgressUpdater workProgressUpdater = (WorkProgressUpdater) this.first;
                // Every path below ends the transaction exactly once: after the catch, or inside
                // the inner catch before rethrowing.
                workProgressUpdater.database.beginTransaction();
                try {
                    WorkSpec workSpec = ((WorkProgressUpdater) this.first).database.workSpecDao().getWorkSpec(workSpecId);
                    // The exception is caught below, so the caller's future fails with it and the
                    // transaction is not marked successful.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    } else if (workSpec.state == 2) {
                        ((WorkProgressUpdater) this.first).database.progressDao().insert(new WorkProgress(workSpecId, progressData));
                    } else {
                        // Progress is stored only for state 2; any other state just logs this, and
                        // the future still completes normally.
                        Logger.getInstance().warn(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    ((SettableFuture) this.fourth).set(null);
                    ((WorkProgressUpdater) this.first).database.setTransactionSuccessful();
                } catch (Throwable e) {
                    // If logging or failing the future throws, the transaction is ended here
                    // before that error propagates.
                    try {
                        Logger.getInstance().error(WorkProgressUpdater.TAG, "Error updating Worker progress", new Throwable[]{e});
                        ((SettableFuture) this.fourth).setException(e);
                    } catch (Throwable inner) {
                        workProgressUpdater.database.endTransaction();
                        throw inner;
                    }
                }
                // Reached after success and after a handled failure; only the success path called
                // setTransactionSuccessful().
                workProgressUpdater.database.endTransaction();
                return;
            }
            case 4: {
                Context context = (Context) this.second;
                String adUnitId = (String) this.third;
                AdRequestWrapper adRequestWrapper = (AdRequestWrapper) this.fourth;
                AdLoadCallback adLoadCallback = (AdLoadCallback) this.first;
                // Only IllegalStateException is caught and reported under the ad format's name;
                // any other exception reaches the caller of run().
                try {
                    new J6_2(context, adUnitId, adRequestWrapper.request, 3, adLoadCallback).a();
                    return;
                } catch (IllegalStateException e) {
                    Zc.a(context).b("AppOpenAd.load", e);
                    return;
                }
            }
            case 5: {
                Context context = (Context) this.second;
                String adUnitId = (String) this.third;
                AdRequestWrapper adRequestWrapper = (AdRequestWrapper) this.fourth;
                AdLoadCallback adLoadCallback = (AdLoadCallback) this.first;
                try {
                    new Ra(context, adUnitId).d(adRequestWrapper.request, adLoadCallback);
                    return;
                } catch (IllegalStateException e) {
                    Zc.a(context).b("InterstitialAd.load", e);
                    return;
                }
            }
            case 6: {
                ManifestQueueChecker manifestQueueChecker = (ManifestQueueChecker) this.second;
                go goVar = (go) this.third;
                ArrayDeque arrayDeque = (ArrayDeque) this.fourth;
                ArrayDeque arrayDeque2 = (ArrayDeque) this.first;
                // Both queues are checked against the same value, fourth with the label "to" and
                // then first with "of".
                manifestQueueChecker.check(goVar, arrayDeque, "to");
                manifestQueueChecker.check(goVar, arrayDeque2, "of");
                return;
            }
            case 7: {
                Context context = (Context) this.second;
                String adUnitId = (String) this.third;
                AdRequestWrapper adRequestWrapper = (AdRequestWrapper) this.fourth;
                Zo loadCallback = (Zo) this.first;
                try {
                    new Zd(context, adUnitId).b(adRequestWrapper.request, loadCallback);
                    return;
                } catch (IllegalStateException e) {
                    Zc.a(context).b("RewardedAd.load", e);
                    return;
                }
            }
            case 8: {
                Context context = (Context) this.second;
                String adUnitId = (String) this.third;
                AdRequestWrapper adRequestWrapper = (AdRequestWrapper) this.fourth;
                Zo loadCallback = (Zo) this.first;
                try {
                    new fe(context, adUnitId).b(adRequestWrapper.request, loadCallback);
                    return;
                } catch (IllegalStateException e) {
                    Zc.a(context).b("RewardedInterstitialAd.load", e);
                    return;
                }
            }
            case 9: {
                TaskQueue taskQueue = ((AppMeasurementDynamiteService) this.first).b.getTaskQueue();
                U_2 receiver = (U_2) this.second;
                EventPacket eventPacket = (EventPacket) this.third;
                String requestName = (String) this.fourth;
                taskQueue.checkInitialized();
                taskQueue.checkMainThread();
                // Any non-zero availability result counts as unavailable, so the request is not
                // bundled.
                if (PlayServices.instance.checkAvailability(taskQueue.getRegistry().getContext(), 12451000) != 0) {
                    taskQueue.getErrorLogger().warning.log("Not bundling data. Service unavailable or out of date");
                    // An empty array marks an unavailable service; mode 12 delivers null instead
                    // when bundling fails.
                    taskQueue.getRegistry().deliver(receiver, new byte[0]);
                    return;
                }
                // The slots are reordered for mode 12: queue first, event second, request name
                // third, receiver fourth.
                taskQueue.submit(new TaskRunnable((Object) taskQueue, (Object) eventPacket, (Object) requestName, (Object) receiver, 12));
                return;
            }
            case 10: {
                TaskQueue taskQueue = ((AppMeasurementDynamiteService) this.first).b.getTaskQueue();
                U_2 receiver = (U_2) this.second;
                String requestName = (String) this.third;
                String requestArgument = (String) this.fourth;
                taskQueue.checkInitialized();
                taskQueue.checkMainThread();
                // Metadata is fetched now, on this thread, and handed to the submitted task.
                taskQueue.submit(new RemoteQueryTask(taskQueue, requestName, requestArgument, taskQueue.getMetadata(false), receiver));
                return;
            }
            case 11: {
                // Waiters on the reference are woken whatever the outcome.
                synchronized ((AtomicReference) this.second) {
                    // The reference is set, and the queue disconnected, only on a successful
                    // remote call; otherwise it keeps its previous value.
                    try {
                        TaskQueue taskQueue = (TaskQueue) this.first;
                        IMeasurementService measurementService = taskQueue.remoteService;
                        if (measurementService != null) {
                            AppMetadata appMetadata = (AppMetadata) this.third;
                            Checks.notNull(appMetadata);
                            ((AtomicReference) this.second).set(measurementService.getTriggerUris((Bundle) this.fourth, appMetadata));
                            ((TaskQueue) this.first).disconnect();
                        } else {
                            taskQueue.getErrorLogger().info.log("Failed to get trigger URIs; not connected to service");
                        }
                    } catch (RemoteException e) {
                        ((TaskQueue) this.first).getErrorLogger().info.logException(e, "Failed to get trigger URIs; remote exception");
                    } finally {
                        ((AtomicReference) this.second).notify();
                    }
                }
                // notify() needs the reference's monitor, which is why it runs inside the
                // synchronized block; the waiter wakes on failure too.
                return;
            }
            case 12: {
                Object receiver = this.fourth;
                TaskQueue taskQueue = (TaskQueue) this.first;
                // The receiver always gets the result, null when nothing could be bundled.
                try {
                    IMeasurementService measurementService = taskQueue.remoteService;
                    if (measurementService == null) {
                        taskQueue.getErrorLogger().info.log("Discarding data. Failed to send event to service to bundle");
                    } else {
                        // bundledData starts as null, so a missing service or a RemoteException
                        // leaves null for the delivery below.
                        bundledData = measurementService.getSerializedEvent((EventPacket) this.second, (String) this.third);
                        taskQueue.disconnect();
                    }
                } catch (RemoteException e) {
                    taskQueue.getErrorLogger().info.logException(e, "Failed to send event to the service to bundle");
                } finally {
                    taskQueue.getRegistry().deliver((U_2) receiver, bundledData);
                }
                return;
            }
            case 13: {
                AdEventHandler adEventHandler = (AdEventHandler) this.first;
                EventFactory eventFactory = ((AppHost) adEventHandler.host).getEventFactory();
                String eventSource = (String) this.second;
                String eventName = (String) this.third;
                Bundle bundle = (Bundle) this.fourth;
                ((WallClock) ((AppHost) adEventHandler.host).getClock()).getClass();
                // Every event created here has origin "auto" and the last flag false.
                EventPacket event = eventFactory.createEvent(eventName, bundle, "auto", System.currentTimeMillis(), false);
                AppHost appHost = (AppHost) adEventHandler.host;
                Checks.notNull(event);
                appHost.dispatch(event, eventSource);
                return;
            }
            // The context and unit id come from the slots, while the request is always a fresh
            // default one built here.
            default: {
                Context context = (Context) this.second;
                String adUnitId = (String) this.third;
                AdsHelper adsHelper = (AdsHelper) this.first;
                // getClass() only fails fast with a NullPointerException when the helper is null.
                adsHelper.getClass();
                AdRequestBuilder builder = new AdRequestBuilder();
                // This runnable is handed to the listener, so all of its slots stay reachable from
                // it.
                AdLoader.load(context, adUnitId, new AdRequestWrapper(builder), new AdLoadListener(this));
                return;
            }
        }
    }

    // Takes the object stored as first in last place; the trailing int is ignored.
    public TaskRunnable(Object second, Object third, Object fourth, Object first, int mode, int ignored) {
        this.mode = mode;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
    }
}
