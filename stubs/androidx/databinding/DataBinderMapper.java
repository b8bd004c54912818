// Stand-in for androidx.databinding's DataBinderMapper (the data-binding runtime is not on the class path).
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List collectDependencies() {
        return Collections.emptyList();
    }

    /** Returns the binding for a layout root, or null when this mapper does not know its layout. */
    public abstract ViewDataBinding b(View view);
}
