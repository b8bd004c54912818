// Stand-in for an AppLovin SDK check helper (no registry serves the SDK).
package com.applovin.adview;

public final class a_2 {
    public static void u(Object value) {
    }
}
