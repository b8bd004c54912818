// Stand-in for AppCompat's AlertController button state (package-private in the served AppCompat).
package app.animation.callback;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AlertController {
    public Message firstMessage;
    public Message secondMessage;
    public Message thirdMessage;
    public View firstView;
    public View secondView;
    public View thirdView;
    public Handler handler;
    public Object position;
}
