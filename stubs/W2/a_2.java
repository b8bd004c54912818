// Stand-in for kotlin-reflect's list compaction helper (kotlin-reflect is not in the build).
package W2;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public static List j(ArrayList list) {
        return list;
    }
}
