// Stand-in for Lottie's AnimatableFloatValue (not served by any registry).
package model;

import app.animation.transform.BaseKeyframeAnimation;

public interface AnimatableFloatValue {
    BaseKeyframeAnimation createAnimation();
}
