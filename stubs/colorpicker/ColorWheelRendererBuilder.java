// Stand-in for the colour-picker library's wheel renderer factory (no registry serves it).
package colorpicker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class ColorWheelRendererBuilder {
    private ColorWheelRendererBuilder() {
    }

    /** Draws the colour wheel; every wheel type here draws rings of dots. */
    public interface Renderer {
        void draw(Canvas canvas, float cx, float cy, float radius, int density, float lightness, float alpha);
    }

    /**
     * Ignores wheelType, while the library picks a flower or plain-circle renderer by it.
     */
    public static Renderer getRenderer(int wheelType) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float[] hsv = new float[3];
        // Ring i of density holds dots of saturation i / (density - 1), their hue going round.
        return (canvas, cx, cy, radius, density, lightness, alpha) -> {
            float dot = radius / Math.max(1, density - 1) / 2f;
            for (int i = 0; i < density; i++) {
                float r = radius * i / Math.max(1, density - 1);
                int count = Math.max(1, (int) (Math.PI * r / dot));
                for (int j = 0; j < count; j++) {
                    double angle = 2 * Math.PI * j / count;
                    hsv[0] = (float) Math.toDegrees(angle);
                    hsv[1] = r / radius;
                    hsv[2] = lightness;
                    paint.setColor(Color.HSVToColor((int) (alpha * 255), hsv));
                    canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), dot * 0.9f, paint);
                }
            }
        };
    }
}
