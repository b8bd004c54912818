// Stand-in for the Google Mobile Ads SDK's AdOverlayInfoParcel (not in the build).
package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;
import config.ConfigInfo;
import links.LinkRequest;
import policy.AdPolicy;

public class AdOverlayInfoParcel {
    public AdOverlayInfoParcel(LinkRequest link, IBinder b3, IBinder b4, IBinder b5, IBinder b6, String s7, boolean f8, String s9,
            IBinder b10, int i11, int i12, String s13, ConfigInfo config, String s16, AdPolicy policy, IBinder b18, String s19,
            String s24, String s25, IBinder b26, IBinder b27, IBinder b28, boolean f29, long l30) {}
}
