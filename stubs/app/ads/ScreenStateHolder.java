// Stand-in for the Google Mobile Ads SDK's screen state (no registry serves the SDK).
package app.ads;

import java.util.HashMap;

public class ScreenStateHolder {
    public boolean userPresent;

    public static HashMap parseFlagMap(String value) {
        return new HashMap();
    }
}
