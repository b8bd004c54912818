// Stand-in for androidx.fragment's FragmentManager internals (not public in fragment 1.8.5).
package fragments;

import java.util.ArrayDeque;
import store.FragmentStore;

public class FragmentManagerState {
    public final ArrayDeque<Object> launchedFragments = new ArrayDeque<>();
    public FragmentStore fragmentStore;
}
