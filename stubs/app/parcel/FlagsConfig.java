// Stand-in for the Google Mobile Ads SDK's flag store (not in the build); no flag is set.
package app.parcel;

public final class FlagsConfig {
    public static FlagsConfig instance;
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(Object flag) { return null; }
        public Object read(Object flag) { return null; }
    }
}
