// Stand-in for the Google Mobile Ads SDK's shared providers (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public final class Kl {
    public static eK l;
    public static eK m;
    public static eK n;
    public static eK o;
}
