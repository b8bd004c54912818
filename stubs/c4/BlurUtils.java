// Stand-in for the blur library's blur routine (no registry serves it): scale down, box-blur, scale back.
package c4;

import android.content.Context;
import android.graphics.Bitmap;

import D6.BlurFactor;

public final class BlurUtils {
    private BlurUtils() {
    }

    public static Bitmap blur(Context context, Bitmap source, BlurFactor factor) {
        int width = factor.a > 0 ? factor.a : source.getWidth();
        int height = factor.b > 0 ? factor.b : source.getHeight();
        int sampling = Math.max(1, factor.d);
        int w = Math.max(1, width / sampling);
        int h = Math.max(1, height / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        int[] turned = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Two passes of a horizontal box blur that also turns the image: rows, then columns. Done
        // twice, it comes close to a Gaussian blur.
        for (int i = 0; i < 2; i++) {
            boxBlur(pixels, turned, w, h, factor.c);
            boxBlur(turned, pixels, h, w, factor.c);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return sampling == 1 && w == width && h == height ? blurred : Bitmap.createScaledBitmap(blurred, width, height, true);
    }

    /** Averages each pixel with the radius pixels either side in its row; writes the result turned. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius) {
        int n = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int[] sum = new int[4];
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[row + Math.min(w - 1, Math.max(0, i))], 1);
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                add(sum, in[row + Math.min(w - 1, x + radius + 1)], 1);
                add(sum, in[row + Math.max(0, x - radius)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}
