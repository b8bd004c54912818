// Stand-in for GMS's dialog-redirect base class (not public in play-services-base).
package app.service.internal;

public abstract class Launcher {
    public abstract void launch();
}
