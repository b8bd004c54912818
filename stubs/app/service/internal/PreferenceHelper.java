// Stand-in for a GMS class-init holder the binder code reads (not public in play-services-basement).
package app.service.internal;

public final class PreferenceHelper {
    public static int code;
}
