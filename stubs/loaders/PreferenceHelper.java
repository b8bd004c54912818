// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory under the project's name.
package loaders;

import android.content.res.AssetManager;
import com.bumptech.glide.load.data.DataFetcher;

public interface PreferenceHelper {
    DataFetcher<?> createDataFetcher(AssetManager assets, String path);
}
