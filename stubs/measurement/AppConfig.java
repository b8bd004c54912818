// Stand-in for Firebase measurement's app configuration (not in the build).
package measurement;

public final class AppConfig {
    public static Object instanceId;
}
