// Stand-in for kotlin-reflect's retention kinds (kotlin-reflect is not in the build).
package j7;

public enum n_2 {
}
