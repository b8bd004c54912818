// Stand-in for lifecycle's ViewModelProvider over the R8-specialised factory.
package f;

import androidx.lifecycle.ViewModelStoreOwner;
import j0.d_2;

public final class c_2 {
    public c_2(ViewModelStoreOwner owner, d_2 factory) {
    }

    public Object n(Class<?> modelClass, String key) {
        return null;
    }
}
