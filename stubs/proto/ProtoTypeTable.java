// Stand-in for Kotlin metadata's ProtoBuf.TypeTable (renamed internal, not on the class path).
package proto;

import java.util.Collections;
import java.util.List;

public final class ProtoTypeTable {
    public int bitField;
    /**
     * Starts at 0 here; Kotlin metadata's firstNullable defaults to -1.
     */
    public int firstNullable;

    public List<ProtoType> getTypeList() {
        return Collections.emptyList();
    }
}
