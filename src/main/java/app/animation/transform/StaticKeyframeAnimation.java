/*
 * A keyframe animation with no keyframes whose value always comes from its value callback, given a
 * fixed base value. AnimatableTransform uses it for properties that the data left undefined.
 */
package app.animation.transform;

import app.animation.callback.HandlerHolder;
import value.Keyframe;

import java.util.Collections;

public final class StaticKeyframeAnimation extends BaseKeyframeAnimation {
    public final Object value;

    public StaticKeyframeAnimation(HandlerHolder callback, Object value) {
        super(Collections.emptyList());
        this.setValueCallback(callback);
        this.value = value;
    }

    @Override
    public final float getEndProgress() {
        return 1.0f;
    }

    /**
     * Needs a non-null callback. The fixed value is passed as both the start and end value, and
     * the stored progress fills all three progress arguments.
     */
    @Override
    public final Object getValue() {
        HandlerHolder holder = this.valueCallback;
        float progress = this.progress;
        Object obj = this.value;
        return holder.getValueInternal(0.0f, 0.0f, obj, obj, progress, progress, progress);
    }

    @Override
    public final Object getValueAt(Keyframe frame, float progress) {
        return this.getValue();
    }

    @Override
    public final void release() {
        if (this.valueCallback != null) {
            super.release();
        }
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
    }
}
