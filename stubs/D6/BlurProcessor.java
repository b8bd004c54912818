// Stand-in for the blur library's background task (no registry serves it): blurs on a worker, then hands the result to the main thread.
package D6;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import c4.BlurUtils;
import measurement.BlurCallback;

public class BlurProcessor implements Runnable {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private final Context context;
    private final Bitmap bitmap;
    private final BlurFactor factor;
    private final BlurCallback callback;

    public BlurProcessor(Context context, Bitmap bitmap, BlurFactor factor, BlurCallback callback) {
        this.context = context;
        this.bitmap = bitmap;
        this.factor = factor;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap blurred = BlurUtils.blur(context, bitmap, factor);
        new Handler(Looper.getMainLooper()).post(() -> callback.done(blurred));
    }
}
