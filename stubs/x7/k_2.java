// Stand-in for kotlin-reflect's Java enum annotation argument (obfuscated internal; kotlin-reflect is not on the class path).
package x7;

public interface k_2 {
}
