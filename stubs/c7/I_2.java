// Stand-in for kotlin-reflect's KTypeImpl (obfuscated internal; kotlin-reflect is not on the class path).
package c7;

public interface I_2 {
    Object c();
}
