// Stand-in for a Facebook internal, which facebook-core 17.0.0 does not hold.
package com.facebook.appevents;

public class n_2 {
    public int b;
}
