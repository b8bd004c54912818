// Stand-in for Lottie's LottieProperty keys (not served by any registry).
package property;

/**
 * Keys here are bare Objects, unlike Lottie's typed PointF or Float property keys.
 */
public final class AnimationProperties {
    public static final Object ANCHOR_POINT = new Object();
    public static final Object POSITION = new Object();
    public static final Object POSITION_X = new Object();
    public static final Object POSITION_Y = new Object();
    public static final Object SCALE = new Object();
    public static final Object ROTATION = new Object();
    public static final Object START_OPACITY = new Object();
    public static final Object END_OPACITY = new Object();
    public static final Object SKEW = new Object();
    public static final Object SKEW_ANGLE = new Object();
}
