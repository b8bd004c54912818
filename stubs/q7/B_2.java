// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package q7;

import java.util.Map;

public class B_2 {
    public I_2 a;
    public I_2 b;
    public Map<Object, Object> c;
}
