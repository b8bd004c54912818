// Stand-in for Lottie's FloatKeyframeAnimation (not served by any registry).
package app.animation.transform;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation {
    public FloatKeyframeAnimation(List<?> keyframes) {
        super(keyframes);
    }

    /**
     * Always 0 here. Lottie's version interpolates the current keyframe.
     */
    public float getFloatValue() {
        return 0.0f;
    }
}
