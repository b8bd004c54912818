// Stand-in for a Google Mobile Ads SDK map provider (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import java.util.Map;

public class cK implements eK {
    public static int b;

    public cK(Map providers) {
    }

    @Override
    public Object a() {
        return null;
    }
}
