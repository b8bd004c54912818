// Stand-in for Lottie's SplitDimensionPathKeyframeAnimation (not served by any registry).
package app.animation.transform;

import app.animation.callback.HandlerHolder;
import java.util.List;

public class SplitPositionKeyframeAnimation extends BaseKeyframeAnimation {
    public HandlerHolder xValueCallback;
    public HandlerHolder yValueCallback;

    public SplitPositionKeyframeAnimation(List<?> keyframes) {
        super(keyframes);
    }
}
