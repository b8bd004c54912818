// Stand-in for Kotlin metadata's ProtoBuf.QualifiedNameTable (renamed internal, not on the class path).
package proto;

import java.util.Collections;
import java.util.List;

public final class QualifiedNameTable {
    public List<QualifiedName> getQualifiedNameList() {
        return Collections.emptyList();
    }

    public static final class QualifiedName {
        public int getShortName() {
            return 0;
        }

        public int getParentQualifiedName() {
            return -1;
        }

        public QualifiedNameKind getKind() {
            // Null here; Kotlin metadata defaults the kind to PACKAGE.
            return null;
        }
    }
}
