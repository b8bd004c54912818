// Stand-in for a Google Mobile Ads SDK signal source (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public interface Wu {
}
