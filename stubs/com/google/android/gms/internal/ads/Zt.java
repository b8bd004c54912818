// Stand-in for a Google Mobile Ads SDK provider (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class Zt implements eK {
    public Zt(eK executor, eK provider, int kind, int flags) {
    }

    @Override
    public Object a() {
        return null;
    }
}
