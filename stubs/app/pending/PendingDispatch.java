// Stand-in for a library's pending main-thread dispatch (no registry serves it).
package app.pending;

import java.lang.ref.WeakReference;

public class PendingDispatch {
    public WeakReference contextRef;
    public Object callback;
}
