// Stand-in for androidx.webkit's boundary-interface proxy helper (androidx.webkit is not in the build).
package boundary;

public final class BoundaryProxies {
    /**
     * Always null; androidx.webkit returns a proxy of the type.
     */
    public static Object castTo(Class<?> type, Object invocationHandler) { return null; }
}
