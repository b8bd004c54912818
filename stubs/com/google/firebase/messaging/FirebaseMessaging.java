// Stand-in for Firebase Messaging's FirebaseMessaging (not served by any registry).
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    public FirebaseApp firebaseApp;
}
