// Stand-in for kotlin-reflect's reflect Java array annotation argument (obfuscated internal; kotlin-reflect is not on the class path).
package o7;

import java.util.List;

public interface i_2 {
    List<?> a();
}
