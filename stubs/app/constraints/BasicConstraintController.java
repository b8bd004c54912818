// Stand-in for WorkManager 2.7's battery/network/storage constraint controllers (the served 2.9.1 has another shape).
package app.constraints;

import android.content.Context;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class BasicConstraintController extends ConstraintController {
    /**
     * Leaves tracker null. WorkManager's controllers get their tracker from context and
     * taskExecutor.
     */
    public BasicConstraintController(Context context, TaskExecutor taskExecutor, int kind) {
    }
}
