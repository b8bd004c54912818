/*
 * Holds one recording's video settings, all fixed at construction; toString gives a one-line
 * summary of them.
 */
package recorder;

/**
 * The video encoding settings of one recording: size, bitrate, frame rate and
 * the encoder's name. The size is the stored "WIDTHxHEIGHT", passed height first.
 */
public final class VideoEncodeConfig {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int frameRate;
    public final String codecName;

    /**
     * Because height comes first, a call with 720 and 1280 sets width 1280 and height 720.
     */
    public VideoEncodeConfig(int height, int width, int bitrate, int frameRate, String codecName) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.codecName = codecName;
    }

    @Override
    public String toString() {
        // e.g. 1280, 720, 8000000, 30 and codec c reads "video 1280x720 8000000 bps 30 fps c".
        return "video " + width + "x" + height + " " + bitrate + " bps " + frameRate + " fps " + codecName;
    }
}
