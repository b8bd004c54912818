// Stand-in for Lottie's PathKeyframeAnimation (not served by any registry).
package keyframe;

import app.animation.transform.BaseKeyframeAnimation;
import java.util.List;

public class ListKeyframeAnimation extends BaseKeyframeAnimation {
    public ListKeyframeAnimation(List<?> keyframes) {
        super(keyframes);
    }
}
