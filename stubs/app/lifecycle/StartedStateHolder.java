// Stand-in for the holder whose started flag LifecycleFlagObserver keeps (library code whose owner no registry serves).
package app.lifecycle;

public interface StartedStateHolder {
    boolean isStarted();

    void setStarted(boolean started);
}
