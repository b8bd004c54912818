// Stand-in for Lottie's AnimatableScaleValue (not served by any registry).
package model;

import app.animation.transform.BaseKeyframeAnimation;

public interface AnimatableScaleValue {
    BaseKeyframeAnimation createAnimation();
}
