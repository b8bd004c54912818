// Stand-in for a Google Mobile Ads SDK exception (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class zzavo extends Exception {
}
