// Stand-in for GMS's BaseGmsClient as its callback proxies use it (not public in play-services-basement).
package app.service.internal;

import java.util.ArrayList;

public class ServiceClient {
    public final ArrayList<Object> callbacks = new ArrayList<>();
    /**
     * Ignored; BaseGmsClient records the state and service here.
     */
    public void setState(int state, Object service) {}
}
