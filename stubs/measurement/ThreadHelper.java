// Stand-in for Firebase measurement's thread helper (not in the build).
package measurement;

import android.os.Looper;

public final class ThreadHelper {
    public static boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }
}
