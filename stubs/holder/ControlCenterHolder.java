// Stand-in for a holder that R8 merged from Glide and the app (not served under this name).
package holder;

import app.floating.OnMoveAcceptedListener;

public class ControlCenterHolder implements OnMoveAcceptedListener {
    /** The owner: for kind 24, the ControlCenterService the edge bar opens the panel through. */
    public final Object controlCenterService;

    public ControlCenterHolder(Object owner, int kind) {
        this.controlCenterService = owner;
    }
}
