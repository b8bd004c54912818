// Stand-in for a Google Mobile Ads SDK set provider (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import java.util.List;

public class fK implements eK {
    public static int c;

    public fK(List single, List collections) {
    }

    @Override
    public Object a() {
        return null;
    }
}
