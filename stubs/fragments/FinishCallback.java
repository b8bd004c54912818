// Stand-in for an androidx.fragment internal callback that finishes an operation (not public in fragment 1.8.5).
package fragments;

public interface FinishCallback {
    void finish();
}
