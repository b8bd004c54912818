/*
 * Notification listener service that overrides the connection, notification and ranking callbacks
 * and queries, and hands each one straight to NotificationListenerService. It takes part in
 * notification access but adds no behaviour of its own, and every override is final so a subclass
 * cannot change them.
 */
package com.calrinia.ios.notificationcenter.applecontrol.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationListener extends NotificationListenerService {
    /**
     * Only calls ContextWrapper's version, so the service runs with exactly the context it is
     * given.
     */
    @Override // android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override // android.service.notification.NotificationListenerService
    public final StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    @Override // android.service.notification.NotificationListenerService
    public final NotificationListenerService.RankingMap getCurrentRanking() {
        return super.getCurrentRanking();
    }

    /**
     * Returning the base binder is what lets the system connect the listener; returning null here
     * would leave it unbound, and no callbacks would arrive.
     */
    @Override // android.service.notification.NotificationListenerService, android.app.Service
    public final IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the new filter value, one of NotificationManager's INTERRUPTION_FILTER constants.
     */
    @Override // android.service.notification.NotificationListenerService
    public final void onInterruptionFilterChanged(int interruptionFilter) {
        super.onInterruptionFilterChanged(interruptionFilter);
    }

    /**
     * Queries such as getActiveNotifications and getCurrentRanking are meant for use only between
     * onListenerConnected and onListenerDisconnected.
     */
    @Override // android.service.notification.NotificationListenerService
    public final void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onListenerHintsChanged(int hints) {
        super.onListenerHintsChanged(hints);
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onNotificationRankingUpdate(NotificationListenerService.RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
    }

    @Override // android.service.notification.NotificationListenerService
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        super.onNotificationRemoved(statusBarNotification);
    }

    /**
     * Returns only the active notifications whose keys are listed.
     */
    @Override // android.service.notification.NotificationListenerService
    public final StatusBarNotification[] getActiveNotifications(String[] keys) {
        return super.getActiveNotifications(keys);
    }

    /**
     * The base version calls the single-argument onNotificationPosted, so both overloads end in
     * the framework default.
     */
    @Override // android.service.notification.NotificationListenerService
    public final void onNotificationPosted(StatusBarNotification statusBarNotification, NotificationListenerService.RankingMap rankingMap) {
        super.onNotificationPosted(statusBarNotification, rankingMap);
    }

    /**
     * Likewise forwards to the single-argument onNotificationRemoved.
     */
    @Override // android.service.notification.NotificationListenerService
    public final void onNotificationRemoved(StatusBarNotification statusBarNotification, NotificationListenerService.RankingMap rankingMap) {
        super.onNotificationRemoved(statusBarNotification, rankingMap);
    }
}
