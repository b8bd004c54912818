// Stand-in for kotlin-reflect's reflect Java enum value annotation argument (obfuscated internal; kotlin-reflect is not on the class path).
package o7;

public final class w_2 {
    public Enum<?> b;
}
