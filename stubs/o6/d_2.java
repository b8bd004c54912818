// Stand-in for an unknown library view (obfuscated name) whose deferred action posts a_2.
package o6;

import android.content.Context;
import android.view.View;

public class d_2 extends View {
    public d_2(Context context) {
        super(context);
    }
}
