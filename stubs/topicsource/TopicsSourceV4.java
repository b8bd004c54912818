// Stand-in for androidx privacy-sandbox's TopicsManager for AdServices extension 4 (not in the build).
package topicsource;

import android.adservices.topics.TopicsManager;

public class TopicsSourceV4 extends TopicsManagerSource {
    public TopicsSourceV4(TopicsManager manager) { super(manager); }
}
