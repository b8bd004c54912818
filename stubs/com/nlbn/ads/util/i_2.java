// Stand-in for the nlbn ads library's app-open ad manager (no registry serves it).
package com.nlbn.ads.util;

public class i_2 {
    private static final i_2 INSTANCE = new i_2();

    public static i_2 g() {
        return INSTANCE;
    }

    public void e(Class<?> activityClass) {
    }
}
