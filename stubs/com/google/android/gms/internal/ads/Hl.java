// Stand-in for a Google Mobile Ads SDK provider (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class Hl implements eK {
    public Hl(Object request, int kind) {
    }

    @Override
    public Object a() {
        return null;
    }
}
