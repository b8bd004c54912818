// Stand-in for a pending main-thread dispatch task of the measurement package (not in the build).
package measurement;

import android.content.Context;

public class DispatchTask implements Runnable {
    public DispatchTask(Runnable owner, Context context, int kind) {}
    @Override public void run() {}
}
