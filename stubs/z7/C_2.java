// Stand-in for kotlin-reflect's KotlinJvmBinaryClass (obfuscated internal; kotlin-reflect is not on the class path).
package z7;

public interface C_2 {
}
