// Stand-in for a kotlin-reflect annotation argument (kotlin-reflect is not in the build).
package x7;

public class e_2 {
}
