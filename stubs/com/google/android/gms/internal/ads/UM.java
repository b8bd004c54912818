// Stand-in for the Google Mobile Ads SDK's asynchronous codec buffer enqueuer (not in the build).
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public class UM {
    public static final ArrayDeque<TM> i = new ArrayDeque<>();
    public static final Object j = new Object();
    public MediaCodec b;
    public AtomicReference<RuntimeException> f;
    public Gate g;

    public static class Gate {
        public void d() {}
    }
}
