// Stand-in for Glide's ModelCache under the project's name.
package cache;

public class LoaderCache {
}
