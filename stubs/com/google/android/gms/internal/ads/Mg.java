// Stand-in for a Google Mobile Ads SDK context provider (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class Mg {
    public Context b() {
        return null;
    }
}
