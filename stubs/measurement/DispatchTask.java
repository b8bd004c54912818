// Stand-in for a library's main-thread dispatch task (no registry serves it).
package measurement;

import android.content.Context;

public class DispatchTask implements Runnable {
    public DispatchTask(Object task, Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
