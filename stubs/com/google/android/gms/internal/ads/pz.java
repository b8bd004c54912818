// Stand-in for the Google Mobile Ads SDK's Handler base (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class pz extends Handler {
    public pz(Looper looper, int type) {
        super(looper);
    }

    public void a(Message msg) {
    }
}
