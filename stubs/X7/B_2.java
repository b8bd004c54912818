// Stand-in for kotlin-reflect's Java type (obfuscated internal; kotlin-reflect is not on the class path).
package X7;

public interface B_2 {
}
