/*
 * A mutable holder; an instance that is never set keeps a scale of 1.0.
 */
package floating;

/**
 * How OverlayManager shows the edge bar: scale is the bar's shape value (1.4142 for the bar).
 */
public final class ScaleConfig {
    public float scale = 1.0f;
}
