// Stand-in for a library's broadcast target (no registry serves it).
package app.animation.callback;

public interface ReceiverTarget {
    void onBroadcast();
}
