// Stand-in for the Google Mobile Ads SDK's SDK-level constant (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class gu {
    public static final int a = Build.VERSION.SDK_INT;
}
