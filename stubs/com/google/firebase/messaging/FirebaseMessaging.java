// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not in the build); it never syncs.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    public FirebaseApp firebaseApp;
    public static void b(Object syncTask, int delay) {}
}
