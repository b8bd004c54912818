// Stand-in for kotlin-reflect's LookupLocation (renamed internal, not on the class path).
package lookup;

public interface LookupPosition {
}
