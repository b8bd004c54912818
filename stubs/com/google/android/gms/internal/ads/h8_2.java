// Stand-in for a Google Mobile Ads SDK flag key; it carries the flag's default (no registry serves the SDK).
package com.google.android.gms.internal.ads;

public final class h8_2 {
    public final Object value;

    public h8_2(Object value) {
        this.value = value;
    }
}
