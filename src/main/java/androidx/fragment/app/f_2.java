package androidx.fragment.app;

/**
 * The app's network state for the mobile-data tile, filled once by AdSignalFactory: b the
 * Context, c the ConnectivityManager, d the active Network, f its NetworkCapabilities, g the
 * TelephonyManager. (An app class under an obfuscated name in this package.)
 */
public final class f_2 {
    public Object b;
    public Object c;
    public Object d;
    public Object f;
    public Object g;
}
