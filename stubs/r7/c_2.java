// Stand-in for kotlin-reflect's JavaAnnotationMapper names (obfuscated internal; kotlin-reflect is not on the class path).
package r7;

import G7.f_2;

public final class c_2 {
    public static f_2 b;
    public static f_2 c;
}
