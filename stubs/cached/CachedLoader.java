// Stand-in for a Glide model loader backed by a cache (not served under this name).
package cached;

import cache.LoaderCache;
import loaders.AnimatorHost;

public class CachedLoader implements AnimatorHost {
    public CachedLoader(LoaderCache cache) {}
}
