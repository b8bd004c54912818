// Stand-in for Firebase Remote Config's settings (not in the build): a fetch timeout and interval.
package app.remote;

public final class RemoteConfigSettings {
    public long a;
    public long b;
}
