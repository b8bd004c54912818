// Stand-in for the colour-picker library's AlphaSlider (no registry serves it): from clear to opaque.
package slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public class AlphaSlider extends ColorSlider {
    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected void shadeBar(float left, float right) {
        barPaint.setShader(new LinearGradient(left, 0, right, 0, color & 0x00ffffff, color | 0xff000000, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setAlphaValue(value);
    }
}
