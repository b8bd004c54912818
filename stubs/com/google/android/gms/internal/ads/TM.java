// Stand-in for a Google Mobile Ads SDK codec input buffer (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

public class TM {
    public int a;
    public int b;
    public MediaCodec.CryptoInfo c;
    public long d;
    public int e;
}
