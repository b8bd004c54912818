// Stand-in for the callback type a kind-1 handler is built with (not in the build).
package app.callbacks;

public interface HandlerCallback extends android.os.Handler.Callback {
}
