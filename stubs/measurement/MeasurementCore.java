// Stand-in for the Firebase measurement core (not served by any registry).
package measurement;

import android.os.Handler;

public class MeasurementCore {
    public Handler getScheduler() {
        return null;
    }
}
