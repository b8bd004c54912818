// Stand-in for Lottie's ScaleXY (not served by any registry).
package value;

public class ScaleXY {
    /**
     * Both scales start at zero, unlike Lottie's ScaleXY, which starts at one.
     */
    public float scaleX;
    public float scaleY;
}
