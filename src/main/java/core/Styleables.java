/*
 * Holds attribute arrays passed to obtainStyledAttributes; a reader gets each value by its
 * position in the array.
 */
package core;

/**
 * Attribute sets read by the app's custom views. VERTICAL_SEEK_BAR: 0 disabledAlpha, 1 thumb,
 * 2 thumbOffset (platform attributes, in ascending id order).
 */
public final class Styleables {
    private Styleables() {
    }

    public static final int[] VERTICAL_SEEK_BAR = {
            android.R.attr.disabledAlpha, android.R.attr.thumb, android.R.attr.thumbOffset};
}
