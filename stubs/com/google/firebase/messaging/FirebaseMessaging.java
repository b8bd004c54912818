// Stand-in for Firebase Messaging's FirebaseMessaging (not served by any registry).
package com.google.firebase.messaging;

import com.google.android.gms.internal.ads.Kf;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    public FirebaseApp firebaseApp;

    public static void b(Kf watcher, int delay) {
    }
}
