// Stand-in for Play app-update's private listener registry and its logger.
package updates;

import java.util.HashSet;
import java.util.Set;

public class AppUpdateListenerRegistry {
    public AppUpdateListenerRegistry logger;
    public final Set listeners = new HashSet();

    public void log(String format, Object... args) {
    }
}
