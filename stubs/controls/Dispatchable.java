// Stand-in for an androidx callback that finishes a pending operation (not served under this name).
package controls;

public interface Dispatchable {
    void dispatchFinish();
}
