// Stand-in for androidx privacy-sandbox's TopicsManager for AdServices extension 5 (not in the build).
package topicsource;

import android.adservices.topics.TopicsManager;

public class TopicsSourceV5 extends TopicsManagerSource {
    public TopicsSourceV5(TopicsManager manager) { super(manager); }
}
