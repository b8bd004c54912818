/*
 * Decides whether background work may run by asking seven constraint controllers, each holding a
 * set of work ids and its latest tracked value. replaceWorkSpecs first detaches this tracker from
 * every controller, then hands each controller the new work specs, then reattaches itself with the
 * controller's current value. canSchedule reports work as blocked when any controller with a value
 * constrains it, and reset clears every id set and unsubscribes from the trackers. All three
 * methods hold the same lock, so a check never sees a half-replaced set.
 */
package app.work;

import app.constraints.AltStateController;
import app.constraints.BasicConstraintController;
import app.constraints.ConstraintCallback;
import app.constraints.ConstraintController;
import app.constraints.StateController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import app.trackers.StateTracker;
import app.trackers.TrackerRegistry;
import androidx.work.Logger;

import android.content.Context;

import java.util.Collection;

public final class WorkConstraintsTracker implements ConstraintCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintController[] controllers;
    public final WorkConstraintsCallback listener;
    /**
     * Guards the controllers' workIds and callback fields across canSchedule, replaceWorkSpecs and
     * reset.
     */
    public final Object lock = new Object();

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context applicationContext = context.getApplicationContext();
        this.listener = callback;
        // Five basic controllers with kinds 0, 1, 4, 2 and 3, plus two controllers sharing the
        // registry's state tracker. Array order decides which controller is checked and logged
        // first.
        this.controllers = new ConstraintController[]{new BasicConstraintController(applicationContext, taskExecutor, 0), new BasicConstraintController(applicationContext, taskExecutor, 1), new BasicConstraintController(applicationContext, taskExecutor, 4), new BasicConstraintController(applicationContext, taskExecutor, 2), new BasicConstraintController(applicationContext, taskExecutor, 3), new StateController((StateTracker) TrackerRegistry.getInstance(applicationContext, taskExecutor).stateTracker), new AltStateController((StateTracker) TrackerRegistry.getInstance(applicationContext, taskExecutor).stateTracker)};
    }

    public final boolean canSchedule(String workSpecId) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                // A null value means the controller has no reading yet, and that is treated as not
                // constraining.
                Object obj = controller.currentValue;
                // For example, work "a" is blocked only if some controller both has a constraining
                // value and lists "a" among its ids; otherwise the loop ends with true.
                if (obj != null && controller.isConstrained(obj) && controller.workIds.contains(workSpecId)) {
                    Logger.get().debug(TAG, "Work " + workSpecId + " constrained by " + controller.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceWorkSpecs(Collection collection) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                // Controllers that already have no callback are left as they are, but the third
                // loop attaches this tracker to each of them.
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (ConstraintController controller : this.controllers) {
                // Replaces each controller's set of tracked work with the given specs while no
                // controller reports to this tracker.
                controller.replace(collection);
            }
            for (ConstraintController controller : this.controllers) {
                if (controller.callback != this) {
                    controller.callback = this;
                    // Reattaching with the current value lets the controller report its state
                    // against the new id set straight away.
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                // Controllers with no work ids are skipped, so removeListener is called only for
                // controllers that were tracking work.
                if (!controller.workIds.isEmpty()) {
                    controller.workIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
