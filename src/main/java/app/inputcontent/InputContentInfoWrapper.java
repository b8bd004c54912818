/*
 * Implements InputContentInfoApi over the platform InputContentInfo. It either adopts an existing
 * object or builds a new one from a content URI, a description and a link URI, and every method
 * delegates to that object.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContentInfoApi {
    public final InputContentInfo contentInfo;
    /**
     * The argument must be an InputContentInfo; anything else throws ClassCastException.
     */
    public InputContentInfoWrapper(Object o) { this.contentInfo = (InputContentInfo) o; }
    public InputContentInfoWrapper(Uri content, ClipDescription description, Uri link) {
        this.contentInfo = new InputContentInfo(content, description, link);
    }

    @Override
    public final Uri getContentUri() { return this.contentInfo.getContentUri(); }
    @Override
    public final void requestPermission() { this.contentInfo.requestPermission(); }
    @Override
    public final Uri getLinkUri() { return this.contentInfo.getLinkUri(); }
    @Override
    public final Object getInfo() { return this.contentInfo; }
    @Override
    public final ClipDescription getDescription() { return this.contentInfo.getDescription(); }
}
