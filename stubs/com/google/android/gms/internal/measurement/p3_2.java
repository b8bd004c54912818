// Stand-in for an obfuscated Firebase measurement flag-init helper (not in the build).
package com.google.android.gms.internal.measurement;

public final class p3_2 {
    public static void a() {}
}
