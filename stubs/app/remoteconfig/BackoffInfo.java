// Stand-in for Firebase Remote Config's realtime backoff metadata (not in the build).
package app.remoteconfig;

import java.util.Date;

public class BackoffInfo {
    public Date endTime;
}
