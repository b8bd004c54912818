// Stand-in for a holder that R8 merged from androidx.core's pre-25 input-content info and other libraries.
package app.animation.callback;

import android.content.ClipDescription;
import android.net.Uri;

public class HandlerHolder {
    public HandlerHolder(Uri contentUri, ClipDescription description, Uri linkUri, int kind, int flags) {}
}
