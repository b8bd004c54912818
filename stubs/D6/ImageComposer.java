// Stand-in for the blur library's image composer (no registry serves it): a bitmap with its blur settings.
package D6;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageComposer {
    public final Context a;
    /** Whether the blur runs on a worker thread. */
    public final boolean b;
    public final BlurFactor c;
    /** The bitmap to blur. */
    public final Bitmap d;

    public ImageComposer(Context context, Bitmap bitmap, BlurFactor factor, boolean async) {
        a = context;
        b = async;
        c = factor;
        d = bitmap;
    }
}
