// Stand-in for a Google Mobile Ads SDK overlay event (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class Fz {
    public int a;
    public String b;
}
