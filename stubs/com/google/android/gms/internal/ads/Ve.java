// Stand-in for a Google Mobile Ads SDK holder (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class Ve {
    public static Ue a;
}
