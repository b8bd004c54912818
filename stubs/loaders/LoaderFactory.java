// Stand-in for Glide's ModelLoaderFactory as the app implements it (build only).
package loaders;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface LoaderFactory {
    ModelLoader build(MultiModelLoaderFactory registry);
}
