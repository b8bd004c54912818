// Stand-in for a Firebase measurement internal (no registry serves it).
package com.google.android.gms.internal.measurement;

public final class l4_2 {
    public static void a() {
    }
}
