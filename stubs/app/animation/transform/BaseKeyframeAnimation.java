// Stand-in for Lottie's BaseKeyframeAnimation (not served by any registry).
package app.animation.transform;

import app.animation.callback.HandlerHolder;
import java.util.List;
import value.Keyframe;

public class BaseKeyframeAnimation {
    public float progress;
    public HandlerHolder valueCallback;

    public BaseKeyframeAnimation(List<?> keyframes) {
    }

    /**
     * Drops the listener. Lottie's version calls the added listeners whenever setProgress changes
     * the value.
     */
    public void addUpdateListener(OnAnimationUpdateListener listener) {
    }

    public void setValueCallback(HandlerHolder callback) {
        this.valueCallback = callback;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getEndProgress() {
        return 1.0f;
    }

    public Object getValue() {
        return null;
    }

    public Object getValueAt(Keyframe keyframe, float progress) {
        return null;
    }

    public void release() {
    }
}
