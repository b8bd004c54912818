// Stand-in for kotlin-reflect's Java array annotation argument (obfuscated internal; kotlin-reflect is not on the class path).
package x7;

public interface e_2 {
}
