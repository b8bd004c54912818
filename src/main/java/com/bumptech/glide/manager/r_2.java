package com.bumptech.glide.manager;

import android.content.Context;

/**
 * The app's torch state (an app class under an obfuscated name in this package): c the Context,
 * d whether the torch is on, f the CameraManager, looked up on first use by FlashlightTask.
 */
public final class r_2 {
    public final Object c;
    public boolean d;
    public Object f;

    public r_2(Context context, int kind) {
        this.c = context;
    }
}
