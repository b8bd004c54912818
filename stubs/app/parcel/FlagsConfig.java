// Stand-in for the Google Mobile Ads SDK's flag store; each flag reads as its default (no registry serves the SDK).
package app.parcel;

import com.google.android.gms.internal.ads.h8_2;

public final class FlagsConfig {
    public static final FlagsConfig instance = new FlagsConfig();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(h8_2 flag) {
            return flag.value;
        }
    }
}
