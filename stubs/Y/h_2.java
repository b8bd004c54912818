// Stand-in for a DataStore internal (obfuscated; DataStore is not on the class path).
package Y;

public final class h_2 {
}
