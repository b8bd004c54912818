// Stand-in for a Google Mobile Ads SDK signal collector (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public class Ge {
}
