// Stand-in for kotlin-reflect's Jsr305Settings (obfuscated internal; kotlin-reflect is not on the class path).
package q7;

import java.util.Map;

public final class B_2 {
    public I_2 a;
    public I_2 b;
    public Map<Object, Object> c;
}
