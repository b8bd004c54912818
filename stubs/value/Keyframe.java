// Stand-in for Lottie's Keyframe (not served by any registry).
package value;

public class Keyframe {
    /**
     * Ignores the value, unlike Lottie's Keyframe, which stores it.
     */
    public Keyframe(Object value) {
    }

    public boolean isEnabled() {
        return false;
    }
}
