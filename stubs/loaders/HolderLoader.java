// Stand-in for a Glide model loader built on a holder (not served under this name).
package loaders;

import holder.ControlCenterHolder;

public class HolderLoader implements AnimatorHost {
    public HolderLoader(ControlCenterHolder holder, int kind) {}
}
