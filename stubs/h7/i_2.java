// Stand-in for kotlin-reflect's JvmBuiltIns (obfuscated internal; kotlin-reflect is not on the class path).
package h7;

public final class i_2 {
}
