// Stand-in for a Google Mobile Ads SDK async codec wrapper (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public class UM {
    public static final ArrayDeque<TM> i = new ArrayDeque<>();
    public static final Object j = new Object();
    public MediaCodec b;
    public AtomicReference f;
    public UM g;

    public void d() {
    }
}
