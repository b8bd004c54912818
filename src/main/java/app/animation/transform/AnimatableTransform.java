/*
 * Turns a transform description into keyframe animations and combines their current values into
 * one android.graphics.Matrix. The constructor builds an animation for each property that
 * TransformData supplies and leaves the others null. addAnimationsToLayer and setProgress read the
 * fields at the moment they are called, so an animation that applyValueCallback creates later
 * reaches neither the layer nor the listener unless they are called again. getMatrix and
 * getMatrixAtProgress both rebuild and return the same shared matrix instance, so a caller that
 * keeps a result must copy it before the next call.
 */
package app.animation.transform;

import property.AnimationProperties;
import app.animation.callback.HandlerHolder;
import animatable.KeyframeSource;

import android.graphics.Matrix;
import android.graphics.PointF;

import model.TransformData;
import layer.BaseLayer;
import value.Keyframe;
import value.ScaleXY;

import java.util.Collections;

public final class AnimatableTransform {
    /**
     * The single result buffer that both matrix builders reset and return, so every caller gets
     * the same object back.
     */
    public final Matrix matrix;
    public BaseKeyframeAnimation anchorPoint;
    /**
     * When true, getMatrix turns the layer to face its direction of travel and ignores the
     * rotation animation.
     */
    public final boolean autoOrient;
    public BaseKeyframeAnimation endOpacity;
    public BaseKeyframeAnimation opacity;
    public BaseKeyframeAnimation position;
    public BaseKeyframeAnimation rotation;
    public BaseKeyframeAnimation scale;
    public FloatKeyframeAnimation skew;
    /**
     * Scratch matrices for the three skew factors. They are allocated together with skew and
     * refilled by each getMatrix call, so their contents never carry over between calls.
     */
    public Matrix skewMatrix1;
    public Matrix skewMatrix2;
    public Matrix skewMatrix3;
    /**
     * A nine-entry row-major buffer for Matrix.setValues, shared by all three skew matrices.
     */
    public float[] skewValues;
    public FloatKeyframeAnimation skewAngle;
    public BaseKeyframeAnimation startOpacity;

    /**
     * A property the data leaves null stays null here, and getMatrix then skips that step
     * entirely.
     */
    public AnimatableTransform(TransformData data) {
        Matrix matrix = new Matrix();
        this.matrix = matrix;
        KeyframeSource type = data.anchorPoint;
        this.anchorPoint = type == null ? null : type.getDeserializer();
        model.AnimatableSplitPathValue position = data.position;
        this.position = position == null ? null : position.createAnimation();
        model.AnimatableScaleValue scale = data.scale;
        this.scale = scale == null ? null : scale.createAnimation();
        model.AnimatableFloatValue rotation = data.rotation;
        this.rotation = rotation == null ? null : rotation.createAnimation();
        model.AnimatableFloatValue skew = data.skew;
        this.skew = skew == null ? null : (FloatKeyframeAnimation) skew.createAnimation();
        this.autoOrient = data.autoOrient;
        // The skew buffers are allocated when the data supplies a skew at construction, or later
        // together with the skew that a skew callback creates.
        FloatKeyframeAnimation floatKeyframeAnimation = this.skew;
        if (floatKeyframeAnimation != null) {
            this.skewMatrix1 = new Matrix();
            this.skewMatrix2 = new Matrix();
            this.skewMatrix3 = new Matrix();
            this.skewValues = new float[9];
        } else {
            this.skewMatrix1 = null;
            this.skewMatrix2 = null;
            this.skewMatrix3 = null;
            this.skewValues = null;
        }
        model.AnimatableFloatValue skewAngle = data.skewAngle;
        this.skewAngle = skewAngle == null ? null : (FloatKeyframeAnimation) skewAngle.createAnimation();
        model.AnimatableIntegerValue opacity = data.opacity;
        // When the data has no opacity, the field keeps its default of null.
        if (opacity != null) {
            this.opacity = opacity.createAnimation();
        }
        model.AnimatableFloatValue startAlphaValue = data.startOpacity;
        if (startAlphaValue != null) {
            this.startOpacity = startAlphaValue.createAnimation();
        } else {
            this.startOpacity = null;
        }
        model.AnimatableFloatValue endAlphaValue = data.endOpacity;
        if (endAlphaValue != null) {
            this.endOpacity = endAlphaValue.createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    /**
     * Passes all nine animation fields to the layer in a fixed order, including null ones, without
     * filtering them here.
     */
    public final void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.startOpacity);
        layer.addAnimation(this.endOpacity);
        layer.addAnimation(this.anchorPoint);
        layer.addAnimation(this.position);
        layer.addAnimation(this.scale);
        layer.addAnimation(this.rotation);
        layer.addAnimation(this.skew);
        layer.addAnimation(this.skewAngle);
    }

    /**
     * Registers the given listener on each non-null animation so that every value change reaches
     * it. Animations created afterwards by applyValueCallback are not covered.
     */
    public final void setProgress(OnAnimationUpdateListener layer) {
        BaseKeyframeAnimation baseKeyframeAnimation = this.opacity;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.addUpdateListener(layer);
        }
        BaseKeyframeAnimation baseKeyframeAnimation2 = this.startOpacity;
        if (baseKeyframeAnimation2 != null) {
            baseKeyframeAnimation2.addUpdateListener(layer);
        }
        BaseKeyframeAnimation baseKeyframeAnimation3 = this.endOpacity;
        if (baseKeyframeAnimation3 != null) {
            baseKeyframeAnimation3.addUpdateListener(layer);
        }
        BaseKeyframeAnimation baseKeyframeAnimation4 = this.anchorPoint;
        if (baseKeyframeAnimation4 != null) {
            baseKeyframeAnimation4.addUpdateListener(layer);
        }
        BaseKeyframeAnimation baseKeyframeAnimation5 = this.position;
        if (baseKeyframeAnimation5 != null) {
            baseKeyframeAnimation5.addUpdateListener(layer);
        }
        BaseKeyframeAnimation baseKeyframeAnimation6 = this.scale;
        if (baseKeyframeAnimation6 != null) {
            baseKeyframeAnimation6.addUpdateListener(layer);
        }
        BaseKeyframeAnimation baseKeyframeAnimation7 = this.rotation;
        if (baseKeyframeAnimation7 != null) {
            baseKeyframeAnimation7.addUpdateListener(layer);
        }
        BaseKeyframeAnimation baseKeyframeAnimation8 = this.skew;
        if (baseKeyframeAnimation8 != null) {
            baseKeyframeAnimation8.addUpdateListener(layer);
        }
        BaseKeyframeAnimation baseKeyframeAnimation9 = this.skewAngle;
        if (baseKeyframeAnimation9 != null) {
            baseKeyframeAnimation9.addUpdateListener(layer);
        }
    }

    /**
     * Routes a value callback to the property that target names, comparing by reference against
     * the AnimationProperties keys. A missing animation is replaced by a StaticKeyframeAnimation
     * that holds the callback and a default base value: a new PointF at the origin, a new ScaleXY,
     * rotation 0, or opacity 100. An existing animation just takes the callback. Returns false
     * only when target matches none of the handled keys.
     */
    public final boolean applyValueCallback(HandlerHolder callback, Object target) {
        BaseKeyframeAnimation baseKeyframeAnimation;
        if (target == AnimationProperties.ANCHOR_POINT) {
            BaseKeyframeAnimation baseKeyframeAnimation2 = this.anchorPoint;
            if (baseKeyframeAnimation2 == null) {
                this.anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                baseKeyframeAnimation2.setValueCallback(callback);
            }
        } else if (target == AnimationProperties.POSITION) {
            BaseKeyframeAnimation baseKeyframeAnimation3 = this.position;
            if (baseKeyframeAnimation3 == null) {
                this.position = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                baseKeyframeAnimation3.setValueCallback(callback);
            }
        } else {
            // POSITION_X and POSITION_Y apply only when position is split into separate axes.
            // Otherwise control falls through to the remaining checks and ends in false unless one
            // of them matches.
            if (target == AnimationProperties.POSITION_X && (baseKeyframeAnimation = this.position) != null && (baseKeyframeAnimation instanceof SplitPositionKeyframeAnimation)) {
                SplitPositionKeyframeAnimation animation = (SplitPositionKeyframeAnimation) baseKeyframeAnimation;
                // The old callback is unlinked from this animation before the new one is linked,
                // so a replaced callback no longer points back at it. A null callback simply
                // clears the axis.
                if (animation.xValueCallback != null) {
                    animation.xValueCallback.animation = null;
                }
                animation.xValueCallback = callback;
                if (callback != null) {
                    callback.animation = animation;
                }
                return true;
            }
            if (target == AnimationProperties.POSITION_Y && (baseKeyframeAnimation = this.position) != null && (baseKeyframeAnimation instanceof SplitPositionKeyframeAnimation)) {
                SplitPositionKeyframeAnimation animation = (SplitPositionKeyframeAnimation) baseKeyframeAnimation;
                if (animation.yValueCallback != null) {
                    animation.yValueCallback.animation = null;
                }
                animation.yValueCallback = callback;
                if (callback != null) {
                    callback.animation = animation;
                }
                return true;
            }
            if (target == AnimationProperties.SCALE) {
                BaseKeyframeAnimation baseKeyframeAnimation4 = this.scale;
                if (baseKeyframeAnimation4 == null) {
                    this.scale = new StaticKeyframeAnimation(callback, new ScaleXY());
                } else {
                    baseKeyframeAnimation4.setValueCallback(callback);
                }
            } else if (target == AnimationProperties.ROTATION) {
                BaseKeyframeAnimation baseKeyframeAnimation5 = this.rotation;
                if (baseKeyframeAnimation5 == null) {
                    // The identity comparison against Integer.valueOf(3) works because
                    // Integer.valueOf caches small values, so an autoboxed 3 is the same instance.
                    this.rotation = new StaticKeyframeAnimation(callback, 0.0f);
                } else {
                    baseKeyframeAnimation5.setValueCallback(callback);
                }
            } else if (target == Integer.valueOf(3)) {
                // the opacity property is keyed by a boxed integer
                BaseKeyframeAnimation baseKeyframeAnimation6 = this.opacity;
                if (baseKeyframeAnimation6 == null) {
                    this.opacity = new StaticKeyframeAnimation(callback, 100);
                } else {
                    baseKeyframeAnimation6.setValueCallback(callback);
                }
            } else if (target == AnimationProperties.START_OPACITY) {
                BaseKeyframeAnimation baseKeyframeAnimation7 = this.startOpacity;
                if (baseKeyframeAnimation7 == null) {
                    this.startOpacity = new StaticKeyframeAnimation(callback, Float.valueOf(100.0f));
                } else {
                    baseKeyframeAnimation7.setValueCallback(callback);
                }
            } else if (target == AnimationProperties.END_OPACITY) {
                BaseKeyframeAnimation baseKeyframeAnimation8 = this.endOpacity;
                if (baseKeyframeAnimation8 == null) {
                    this.endOpacity = new StaticKeyframeAnimation(callback, Float.valueOf(100.0f));
                } else {
                    baseKeyframeAnimation8.setValueCallback(callback);
                }
            } else if (target == AnimationProperties.SKEW) {
                // A skew created here starts from a single keyframe of 0 so the callback has a
                // base value. The skew buffers are allocated at the same time because getMatrix
                // uses them whenever skew is non-null.
                if (this.skew == null) {
                    this.skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(0.0f)));
                    this.skewMatrix1 = new Matrix();
                    this.skewMatrix2 = new Matrix();
                    this.skewMatrix3 = new Matrix();
                    this.skewValues = new float[9];
                }
                ((BaseKeyframeAnimation) this.skew).setValueCallback(callback);
            } else {
                if (target != AnimationProperties.SKEW_ANGLE) {
                    return false;
                }
                // A skew angle needs no buffers of its own because getMatrix reads it only inside
                // the skew branch.
                if (this.skewAngle == null) {
                    this.skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(0.0f)));
                }
                ((BaseKeyframeAnimation) this.skewAngle).setValueCallback(callback);
            }
            return true;
        }
        return true;
    }

    /**
     * Zeroes all nine entries so that each skew matrix starts from a blank array. It relies on
     * skewValues being allocated, which the constructor and applyValueCallback ensure whenever
     * they set skew.
     */
    public final void resetSkewValues() {
        int i = 0;
        while (true) {
            float[] fArr = this.skewValues;
            if (i < 9) {
                fArr[i] = 0.0f;
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Every step is a pre-operation, so a point passes through them in reverse order: shift by
     * minus the anchor, scale, skew, rotate, then translate by position. Identity steps (a zero
     * offset, zero rotation, or scale 1 by 1) are skipped because they would leave the result
     * unchanged.
     */
    public final Matrix getMatrix() {
        Matrix matrix = this.matrix;
        matrix.reset();
        BaseKeyframeAnimation baseKeyframeAnimation = this.position;
        if (baseKeyframeAnimation != null) {
            PointF pointF = (PointF) baseKeyframeAnimation.getValue();
            if (pointF != null && !(pointF.x == 0.0f && pointF.y == 0.0f)) {
                matrix.preTranslate(pointF.x, pointF.y);
            }
        }
        if (this.autoOrient) {
            BaseKeyframeAnimation baseKeyframeAnimation2 = this.position;
            if (baseKeyframeAnimation2 != null) {
                // The position is sampled 0.0001 progress ahead and the original progress is
                // restored right away. Without the restore, the position animation would stay
                // advanced. The atan2 of the displacement gives the heading; for example, moving
                // from (0,0) to (1,1) gives 45 degrees.
                float progress = baseKeyframeAnimation2.progress;
                PointF pointF2 = (PointF) baseKeyframeAnimation2.getValue();
                float f = pointF2.x;
                float f2 = pointF2.y;
                baseKeyframeAnimation2.setProgress(progress + 0.0001f);
                PointF pointF3 = (PointF) baseKeyframeAnimation2.getValue();
                baseKeyframeAnimation2.setProgress(progress);
                matrix.preRotate((float) ((float) Math.toDegrees(Math.atan2(pointF3.y - f2, pointF3.x - f))));
            }
        } else {
            BaseKeyframeAnimation baseKeyframeAnimation3 = this.rotation;
            if (baseKeyframeAnimation3 != null) {
                // A static rotation holds a boxed Float from its callback, while other rotations
                // are read through FloatKeyframeAnimation.
                float floatValue = baseKeyframeAnimation3 instanceof StaticKeyframeAnimation ? ((Float) baseKeyframeAnimation3.getValue()).floatValue() : ((FloatKeyframeAnimation) baseKeyframeAnimation3).getFloatValue();
                if (floatValue != 0.0f) {
                    matrix.preRotate(floatValue);
                }
            }
        }
        if (this.skew != null) {
            FloatKeyframeAnimation floatKeyframeAnimation = this.skewAngle;
            // The cosine and sine are of θ = 90° − skewAngle. Without a skew angle they default to
            // 0 and 1, the values for θ = 90°.
            float cos = floatKeyframeAnimation == null ? 0.0f : (float) Math.cos(Math.toRadians(-floatKeyframeAnimation.getFloatValue() + 90.0f));
            FloatKeyframeAnimation floatKeyframeAnimation2 = this.skewAngle;
            float sin = floatKeyframeAnimation2 == null ? 1.0f : (float) Math.sin(Math.toRadians(-floatKeyframeAnimation2.getFloatValue() + 90.0f));
            float tan = (float) Math.tan(Math.toRadians(this.skew.getFloatValue()));
            resetSkewValues();
            float[] fArr = this.skewValues;
            // Android matrix values are row-major: index 0 is scale-x, 1 is skew-x, 3 is skew-y, 4
            // is scale-y and 8 is the perspective scale. This first matrix is a rotation by −θ.
            fArr[0] = cos;
            fArr[1] = sin;
            fArr[3] = -sin;
            fArr[4] = cos;
            fArr[8] = 1.0f;
            Matrix matrix2 = this.skewMatrix1;
            // setValues copies the array into the matrix, which is why the same array can be
            // cleared and reused for the next factor.
            matrix2.setValues(fArr);
            resetSkewValues();
            fArr[0] = 1.0f;
            // The shear puts tan(skew) into skew-y, so that y' = tan·x + y.
            fArr[3] = tan;
            fArr[4] = 1.0f;
            fArr[8] = 1.0f;
            Matrix matrix3 = this.skewMatrix2;
            matrix3.setValues(fArr);
            resetSkewValues();
            fArr[0] = cos;
            fArr[1] = -sin;
            fArr[3] = sin;
            fArr[4] = cos;
            fArr[8] = 1.0f;
            Matrix matrix4 = this.skewMatrix3;
            matrix4.setValues(fArr);
            // preConcat multiplies on the right, which gives skewMatrix3 = R(+θ)·shear·R(−θ): a
            // shear along an axis turned by the skew angle. With no skew angle and a 45° skew (tan
            // about 1), this reduces to x' = x − y and y' = y, so (0,1) maps to (−1,1).
            matrix3.preConcat(matrix2);
            matrix4.preConcat(matrix3);
            matrix.preConcat(matrix4);
        }
        BaseKeyframeAnimation baseKeyframeAnimation4 = this.scale;
        if (baseKeyframeAnimation4 != null) {
            ScaleXY scaleXY = (ScaleXY) baseKeyframeAnimation4.getValue();
            if (scaleXY != null && (scaleXY.scaleX != 1.0f || scaleXY.scaleY != 1.0f)) {
                matrix.preScale(scaleXY.scaleX, scaleXY.scaleY);
            }
        }
        BaseKeyframeAnimation baseKeyframeAnimation5 = this.anchorPoint;
        if (baseKeyframeAnimation5 != null) {
            PointF pointF4 = (PointF) baseKeyframeAnimation5.getValue();
            if (pointF4 != null && !(pointF4.x == 0.0f && pointF4.y == 0.0f)) {
                matrix.preTranslate(-pointF4.x, -pointF4.y);
            }
        }
        return matrix;
    }

    /**
     * Builds a partial transform that runs from identity at progress 0 to the full current values
     * at 1. Position is multiplied by progress, scale is raised to the power of progress, and
     * rotation is multiplied and applied about the anchor point. For example, scale 4 at progress
     * 0.5 gives 2, and position (100,40) gives (50,20). Skew, auto-orient and the anchor
     * translation are not applied, and the animations' own progress is not changed.
     */
    public final Matrix getMatrixAtProgress(float progress) {
        BaseKeyframeAnimation baseKeyframeAnimation = this.position;
        PointF pointF = null;
        PointF pointF2 = baseKeyframeAnimation == null ? null : (PointF) baseKeyframeAnimation.getValue();
        BaseKeyframeAnimation baseKeyframeAnimation2 = this.scale;
        ScaleXY scale = baseKeyframeAnimation2 == null ? null : (ScaleXY) baseKeyframeAnimation2.getValue();
        Matrix matrix = this.matrix;
        matrix.reset();
        if (pointF2 != null) {
            matrix.preTranslate(pointF2.x * progress, pointF2.y * progress);
        }
        if (scale != null) {
            double d = progress;
            matrix.preScale((float) Math.pow(scale.scaleX, d), (float) Math.pow(scale.scaleY, d));
        }
        BaseKeyframeAnimation baseKeyframeAnimation3 = this.rotation;
        if (baseKeyframeAnimation3 != null) {
            float floatValue = ((Float) baseKeyframeAnimation3.getValue()).floatValue();
            BaseKeyframeAnimation baseKeyframeAnimation4 = this.anchorPoint;
            if (baseKeyframeAnimation4 != null) {
                pointF = (PointF) baseKeyframeAnimation4.getValue();
            }
            matrix.preRotate(floatValue * progress, pointF == null ? 0.0f : pointF.x, pointF != null ? pointF.y : 0.0f);
        }
        return matrix;
    }
}
