// Stand-in for the blur library's image callback (no registry serves it): shows the blurred bitmap in the image view.
package measurement;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import D6.ImageComposer;

public class BlurCallback {
    private final ImageComposer composer;
    private final ImageView target;

    /** The kind number is the library's and is not read. */
    public BlurCallback(ImageComposer composer, int kind, ImageView target) {
        this.composer = composer;
        this.target = target;
    }

    public void done(Bitmap blurred) {
        target.setImageDrawable(new BitmapDrawable(composer.a.getResources(), blurred));
    }
}
