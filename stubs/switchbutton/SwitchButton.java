// Stand-in for the animation state that the served com.suke.widget.SwitchButton keeps private.
package switchbutton;

import android.animation.ValueAnimator;

public class SwitchButton {
    public static int T;
    public int G;
    public boolean N;
    public ValueAnimator H;
    public ButtonState D;
    public ButtonState E;
    public ButtonState F;
    public boolean J;
    public int n;
    public int o;
    public float z;
    public float A;
    public float f;
}
