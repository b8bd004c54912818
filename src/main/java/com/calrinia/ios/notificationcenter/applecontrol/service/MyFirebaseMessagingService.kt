/*
 * Receives Firebase Cloud Messaging callbacks: a changed registration token and incoming messages.
 * For each message it tags the shared logger with "SERVICE" and calls Logger.log() once for the
 * message, again if it carries a data payload, and again if it has a notification part.
 */
package com.calrinia.ios.notificationcenter.applecontrol.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger
import logging.LoggerHolder

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * The new token is not stored or sent anywhere here; only Logger.log() runs.
     */
    override fun onNewToken(token: String) {
        Logger.log()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LoggerHolder.logger.tag("SERVICE")
        remoteMessage.from
        Logger.log()

        if (remoteMessage.data.isNotEmpty()) {
            LoggerHolder.logger.tag("SERVICE")
            remoteMessage.data.toString()
            Logger.log()
        }

        if (remoteMessage.notification != null) {
            LoggerHolder.logger.tag("SERVICE")
            remoteMessage.notification!!
            Logger.log()
        }
    }
}
