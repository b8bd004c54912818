// Stand-in for Lottie's BaseLayer (not served by any registry).
package layer;

import app.animation.transform.BaseKeyframeAnimation;

public interface BaseLayer {
    void addAnimation(BaseKeyframeAnimation animation);
}
