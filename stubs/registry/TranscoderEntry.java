// Stand-in for Glide's TranscoderRegistry.Entry (private in the served Glide).
package registry;

public final class TranscoderEntry {
    public Class<?> sourceClass;
    public Class<?> targetClass;
}
