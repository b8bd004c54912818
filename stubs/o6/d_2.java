// Stand-in for a library view (no registry serves it).
package o6;

import android.content.Context;
import android.view.View;

public class d_2 extends View {
    public d_2(Context context) {
        super(context);
    }
}
