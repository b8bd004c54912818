// Stand-in for a library's intent handler (no registry serves it).
package intents;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);
}
