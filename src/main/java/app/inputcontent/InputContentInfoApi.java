/*
 * Describes one item of committed input content: its URIs, its description, a permission request
 * and the underlying platform object.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoApi {
    ClipDescription getDescription();
    Uri getContentUri();
    Uri getLinkUri();
    Object getInfo();
    void requestPermission();
}
