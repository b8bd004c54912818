// Stand-in for a Glide model loader built on a holder (not served under this name); it handles no model.
package loaders;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import holder.ControlCenterHolder;

public class HolderLoader implements ModelLoader {
    public HolderLoader(ControlCenterHolder holder, int kind) {}
    @Override public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) { return null; }
    @Override public boolean handles(Object model) { return false; }
}
