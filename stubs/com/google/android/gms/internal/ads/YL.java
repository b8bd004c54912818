// Stand-in for the Google Mobile Ads SDK's audio capabilities helper (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

public final class YL {
    public static Object c(Context context, Intent intent, Object h, Object g) {
        return null;
    }
}
