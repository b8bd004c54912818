// Stand-in for the Google Mobile Ads SDK's ad data helper (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

public class j5_2 {
    public j5_2 b;

    public Object c(Context context) {
        return null;
    }

    public static Uri d(Uri uri, Object data) throws zzavo {
        return uri;
    }
}
