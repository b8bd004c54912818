// The app's own click handler, which R8 placed in an AppLovin package: 1-3 close a dialog, 9 goes back, other kinds close the screen.
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class a_2 implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
            case 2:
            case 3:
                ((Dialog) target).dismiss();
                return;
            case 9:
                ((Activity) target).onBackPressed();
                return;
            default:
                ((Activity) target).finish();
        }
    }
}
