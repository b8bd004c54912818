// Stand-in for Lottie's AnimatableTransform model (not served by any registry).
package model;

import animatable.KeyframeSource;

public class TransformData {
    public KeyframeSource anchorPoint;
    public AnimatableSplitPathValue position;
    public AnimatableScaleValue scale;
    public AnimatableFloatValue rotation;
    public AnimatableFloatValue skew;
    public AnimatableFloatValue skewAngle;
    public AnimatableIntegerValue opacity;
    public AnimatableFloatValue startOpacity;
    public AnimatableFloatValue endOpacity;
    public boolean autoOrient;
}
