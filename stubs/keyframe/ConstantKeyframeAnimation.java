// Stand-in for Lottie's PointKeyframeAnimation (not served by any registry).
package keyframe;

import app.animation.transform.BaseKeyframeAnimation;
import java.util.List;

public class ConstantKeyframeAnimation extends BaseKeyframeAnimation {
    public ConstantKeyframeAnimation(int kind, List<?> keyframes) {
        super(keyframes);
    }
}
