// Stand-in for the Facebook SDK's crash shield as the project names it (not served under this name).
package app.safety;

public final class ExceptionGuard {
    /**
     * Always false; the SDK reports whether the owner already crashed.
     */
    public static boolean isCrashing(Object owner) { return false; }
    public static void handle(Object owner, Throwable error) {}
}
