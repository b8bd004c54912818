// Stand-in for a Google Mobile Ads SDK signal request (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class sv {
    public gd a;
}
