// Stand-in for Firebase measurement's flag table (not in the build).
package measurement;

import java.util.ArrayList;
import java.util.List;

public final class Flags {
    public static Object BACKGROUND_SESSION_ORDER;
    public static Object TRIGGER_NOTIFICATIONS;
    public static Object defaultFlag;
    public static final List configFlags = new ArrayList();
}
