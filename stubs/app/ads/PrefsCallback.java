// Stand-in for a Google Mobile Ads SDK preferences callback (no registry serves the SDK).
package app.ads;

import java.util.HashMap;

public class PrefsCallback {
    public PrefsCallback(HashMap names) {
    }
}
