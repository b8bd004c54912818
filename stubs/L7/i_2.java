// Stand-in for kotlin-reflect's EnumValue constant (obfuscated internal; kotlin-reflect is not on the class path).
package L7;

import G7.b_2;
import G7.f_2;

public final class i_2 {
    public i_2(b_2 enumClassId, f_2 enumEntryName) {
    }
}
