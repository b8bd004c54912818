// Stand-in for a User Messaging Platform internal error holder (no registry serves it).
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.FormError;

public class zzg {
    public zzg(int code, String message) {
    }

    public FormError a() {
        return null;
    }
}
