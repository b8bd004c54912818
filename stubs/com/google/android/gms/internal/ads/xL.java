// Stand-in for a Google Mobile Ads SDK load listener (no registry serves the SDK).
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface xL {
    void c(IOException error);
}
