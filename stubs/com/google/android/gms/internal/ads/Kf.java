// Stand-in for a connectivity watcher the Google Mobile Ads SDK shares with Firebase messaging (no registry serves it).
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

public class Kf {
    public FirebaseMessaging f;

    public Context a() {
        return null;
    }

    public boolean b() {
        return false;
    }
}
