// Stand-in for androidx.fragment's FragmentStore (not public in fragment 1.8.5).
package store;

public interface FragmentStore {
    androidx.fragment.app.Fragment findByWho(String who);
}
