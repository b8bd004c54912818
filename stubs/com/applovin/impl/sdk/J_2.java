// Stand-in for AppLovin SDK throw helpers (no registry serves the SDK).
package com.applovin.impl.sdk;

public final class J_2 {
    public static void n() {
    }

    public static void z() {
    }

    public static void C() {
    }
}
