// Stand-in for kotlin-reflect's lazy type source (obfuscated internal; kotlin-reflect is not on the class path).
package c7;

public interface Q_2 {
}
