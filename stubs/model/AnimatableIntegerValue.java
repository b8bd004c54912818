// Stand-in for Lottie's AnimatableIntegerValue (not served by any registry).
package model;

import app.animation.transform.BaseKeyframeAnimation;

public interface AnimatableIntegerValue {
    BaseKeyframeAnimation createAnimation();
}
