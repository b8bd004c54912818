/*
 * Holds the night light's darkness and temperature, and dims colour channels by the darkness.
 */
package base;

/**
 * The night light's colour settings: the temperature in Kelvin the RGB tint was worked out from,
 * and the darkness (0 to 100 percent) that dims each channel of it.
 */
public final class ColorCalculator {
    public int darkness;
    public float temperature;

    /** One channel (0..255) dimmed by the darkness: 200 at darkness 20 gives 160. */
    public int adjust(int channel) {
        // Integer division truncates, so 199 at darkness 33 gives 133. A darkness above 100 drives
        // the product negative, and the clamp turns that into 0.
        return Math.max(0, Math.min(255, channel * (100 - darkness) / 100));
    }
}
