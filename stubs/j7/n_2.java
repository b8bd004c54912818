// Stand-in for kotlin-reflect's KotlinRetention (obfuscated internal; kotlin-reflect is not on the class path).
package j7;

public enum n_2 {
}
