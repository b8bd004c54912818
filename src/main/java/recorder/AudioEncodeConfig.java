/*
 * Holds four values that are fixed at construction; nothing here checks their ranges.
 */
package recorder;

/** The audio encoding settings of one recording: AAC encoder name, bitrate, sample rate, AAC profile. */
public final class AudioEncodeConfig {
    /**
     * The encoder name is stored as given and is not checked here.
     */
    public final String codecName;
    public final int bitRate;
    public final int sampleRate;
    public final int profile;

    public AudioEncodeConfig(String codecName, int bitRate, int sampleRate, int profile) {
        this.codecName = codecName;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.profile = profile;
    }
}
