// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not in the build); no message ever arrives.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {}
    public void onMessageReceived(RemoteMessage remoteMessage) {}
    @Override public IBinder onBind(Intent intent) { return null; }
}
