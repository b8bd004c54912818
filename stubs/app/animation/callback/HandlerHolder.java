// Stand-in for an R8-merged holder: Lottie's LottieValueCallback, androidx.core's pre-25 InputContentInfo and a Handler holder.
package app.animation.callback;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Handler;
import app.animation.transform.BaseKeyframeAnimation;

public class HandlerHolder {
    public BaseKeyframeAnimation animation;
    public Handler handler;

    public HandlerHolder(Uri contentUri, ClipDescription description, Uri linkUri, int kind, int flags) {
    }

    public Object getValueInternal(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
        return null;
    }
}
