/*
 * Logs the number of active media sessions on each change MediaSessionManager reports, then passes
 * the list to MusicController.collectFromActiveSessions.
 */
package app.controlcenter;

import android.media.session.MediaSessionManager;
import android.util.Log;

import app.music.MusicController;

import java.util.List;

public final class MusicSessionListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final MusicController controller;

    public MusicSessionListener(MusicController controller) {
        this.controller = controller;
    }

    @Override
    public final void onActiveSessionsChanged(List list) {
        Log.d("music", "MusicController - onActiveSessionsChanged: " + list.size());
        controller.collectFromActiveSessions(list);
    }
}
