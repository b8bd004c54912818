// Stand-in for R8's shared throw helpers that landed in an AppLovin class (not in the build).
package com.applovin.impl.sdk;

public final class J_2 {
    public static void n() {}
    public static void z() {}
    public static void C() {}
}
