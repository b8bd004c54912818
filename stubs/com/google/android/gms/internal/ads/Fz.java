// Stand-in for the Google Mobile Ads SDK's overlay event (not in the build).
package com.google.android.gms.internal.ads;

public class Fz {
    public int a;
    public String b;
}
