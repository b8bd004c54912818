// Stand-in for the Google Mobile Ads SDK's audio capabilities receiver target (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class cM {
    public Object h;
    public Object g;

    public void b(Object capabilities) {
    }
}
