// Stand-in for a Google Mobile Ads SDK type (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class mo {
}
