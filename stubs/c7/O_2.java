// Stand-in for a kotlin-reflect internal (kotlin-reflect is not in the build).
package c7;

public class O_2 {
}
