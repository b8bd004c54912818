// Stand-in for Lottie's AnimatableSplitPathValue (not served by any registry).
package model;

import app.animation.transform.BaseKeyframeAnimation;

public interface AnimatableSplitPathValue {
    BaseKeyframeAnimation createAnimation();
}
