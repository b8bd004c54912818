/*
 * Turns a click on a music transport button into a media key. The owning panel's service sends
 * that key through its listenerController, and mode picks which key it is.
 */
package app.controlcenter.ui;

import android.view.KeyEvent;
import android.view.View;

public final class ControlButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicControlView panel;

    public ControlButtonClickListener(MusicControlView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        int keyCode;
        // Mode 0 sends previous, mode 1 sends next, and any other value sends play/pause.
        switch (mode) {
            case 0:
                keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                break;
            case 1:
                keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
                break;
            default:
                keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                break;
        }
        this.panel.service.listenerController.sendMediaKey(keyCode);
    }
}
