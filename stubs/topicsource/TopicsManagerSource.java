// Stand-in for androidx privacy-sandbox's platform-backed TopicsManager (not in the build); it reports no topics.
package topicsource;

import android.adservices.topics.TopicsManager;
import base.TopicsSource;

public class TopicsManagerSource implements TopicsSource {
    public TopicsManagerSource(TopicsManager manager) {}
    /**
     * Gives null; androidx's TopicsManager returns a topics response.
     */
    @Override public Object getTopics(TopicsRequest request) { return null; }
}
