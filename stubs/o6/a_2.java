// Stand-in for an unknown library Runnable (obfuscated name) posted to d_2.
package o6;

import android.view.View;

public final class a_2 implements Runnable {
    public a_2(View view, int kind) {
    }

    @Override
    public void run() {
    }
}
