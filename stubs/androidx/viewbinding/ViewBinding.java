// Stand-in for androidx.viewbinding's ViewBinding (not on the class path).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
