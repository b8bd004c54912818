// Stand-in for a lazy-value getter that R8 placed under a Facebook package; facebook-core 17.0.0 does not hold it.
package com.facebook.appevents;

public final class j_2 {
    public static Object k(Object lazyValue, Object property) {
        return null;
    }
}
