// Stand-in for a Google Mobile Ads SDK provider (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class qx implements eK {
    public qx(eK provider) {
    }

    @Override
    public Object a() {
        return null;
    }
}
