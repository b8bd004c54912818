// Stand-in for a DataStore internal (no registry in the build serves DataStore).
package Y;

public class h_2 {
}
