// Stand-in for the Google Mobile Ads SDK's queued codec input-buffer record (not in the build).
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

public class TM {
    public int a;
    public int b;
    public MediaCodec.CryptoInfo c;
    public long d;
    public int e;
}
