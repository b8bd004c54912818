// Stand-in for Firebase Remote Config's backoff metadata (no registry serves it).
package app.remoteconfig;

import java.util.Date;

public class BackoffInfo {
    public Date endTime;
}
