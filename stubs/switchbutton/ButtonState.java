// Stand-in for the served SwitchButton's private ViewState.
package switchbutton;

public class ButtonState {
    public int color;
    public float position;
    public int lineColor;
    public float radius;

    public static void copy(ButtonState target, ButtonState source) {
    }
}
