// Stand-in for Firebase measurement's flags (no registry serves it).
package measurement;

public final class Flags {
    public static Object BACKGROUND_SESSION_ORDER;
    public static Object TRIGGER_NOTIFICATIONS;
}
