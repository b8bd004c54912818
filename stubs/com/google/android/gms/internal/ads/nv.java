// Stand-in for a Google Mobile Ads SDK signal request (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class nv {
    public gd a;
    public int b;
}
