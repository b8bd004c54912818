// Stand-in for a Glide model loader backed by a cache (not served under this name); it handles no model.
package cached;

import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public class CachedLoader implements ModelLoader {
    public CachedLoader(ModelCache cache) {}
    @Override public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) { return null; }
    @Override public boolean handles(Object model) { return false; }
}
