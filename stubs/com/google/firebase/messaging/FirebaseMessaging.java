// Stand-in for Firebase Cloud Messaging (no registry serves it).
package com.google.firebase.messaging;

import com.google.android.gms.internal.ads.Kf;

public class FirebaseMessaging {
    public static void b(Kf watcher, int delay) {
    }
}
