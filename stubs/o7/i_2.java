// Stand-in for a kotlin-reflect array annotation argument (kotlin-reflect is not in the build).
package o7;

import java.util.List;

public interface i_2 {
    List<?> a();
}
