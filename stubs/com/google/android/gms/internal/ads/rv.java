// Stand-in for a Google Mobile Ads SDK provider (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class rv implements eK {
    public rv(eK source, int kind) {
    }

    @Override
    public Object a() {
        return null;
    }
}
