// Stand-in for the Firebase Remote Config continuation that R8 merged into GalleryResultListener (no registry serves it).
package app.gallery;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class GalleryResultListener implements Continuation {
    public GalleryResultListener(Object target, int kind, Object extra) {
    }

    @Override
    public Object then(Task task) {
        return null;
    }
}
