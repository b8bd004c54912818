// Stand-in for the blur library's view composer (no registry serves it): lays a blurred copy of a view group over it.
package D6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import c4.BlurUtils;

public class BlurComposer {
    private final Context context;
    public final BlurFactor factor = new BlurFactor();
    public boolean async;
    public boolean animate;
    public int duration = 300;

    public BlurComposer(Context context) {
        this.context = context;
    }

    /** Blurs what the group shows now and adds the result on top as an ImageView tagged "i". */
    public void blurInto(ViewGroup target) {
        factor.a = target.getWidth();
        factor.b = target.getHeight();
        if (factor.a == 0 || factor.b == 0) {
            return;
        }
        Bitmap source = Bitmap.createBitmap(factor.a, factor.b, Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(source));
        if (async) {
            BlurProcessor.executor.execute(() -> {
                Bitmap blurred = BlurUtils.blur(context, source, factor);
                new Handler(Looper.getMainLooper()).post(() -> addLayer(target, blurred));
            });
        } else {
            addLayer(target, BlurUtils.blur(context, source, factor));
        }
    }

    private void addLayer(ViewGroup target, Bitmap blurred) {
        ImageView layer = new ImageView(context);
        layer.setTag("i");
        layer.setScaleType(ImageView.ScaleType.FIT_XY);
        layer.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
        target.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (animate) {
            layer.setAlpha(0f);
            layer.animate().alpha(1f).setDuration(duration).start();
        }
    }
}
