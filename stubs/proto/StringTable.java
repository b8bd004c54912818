// Stand-in for Kotlin metadata's ProtoBuf.StringTable (renamed internal, not on the class path).
package proto;

import java.util.Collections;
import java.util.List;

public final class StringTable {
    public List<String> getStringList() {
        return Collections.emptyList();
    }
}
