// Stand-in for the Google Mobile Ads SDK's component graph (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class dh {
    public ContextRef b;
    public Object h;
    public eK e;
    public eK q;
    public eK y;
    public eK O;
    public eK q0;

    public static class ContextRef {
        public Context b;
    }
}
