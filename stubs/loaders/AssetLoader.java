// Stand-in for Glide's AssetUriLoader under the project's name.
package loaders;

import android.content.res.AssetManager;

public class AssetLoader implements AnimatorHost {
    public AssetLoader(AssetManager assets, PreferenceHelper factory) {}
}
