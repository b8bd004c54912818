// Stand-in for the Google Mobile Ads SDK's telephony callback (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;

public class Fq extends TelephonyCallback {
    public Fq(or observer) {
    }
}
