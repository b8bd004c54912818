/*
 * Runs each command through a target chosen by kind: a holder's handler, a wrapping executor, a
 * plain Handler, or a MeasurementCore scheduler. Both kind and target are fixed at construction. A
 * target of the wrong class throws ClassCastException on every execute call.
 */
package app.executor;

import android.os.Handler;

import app.animation.callback.HandlerHolder;

import app.runnable.RunnableWrapper;

import measurement.MeasurementCore;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    public final int kind;
    public final Object target;

    public DispatchingExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable command) {
        // kind decides how target is used to run the command
        switch (kind) {
            case 0:
                ((Handler) ((HandlerHolder) target).handler).post(command);
                break;
            case 1:
                ((Executor) target).execute(new RunnableWrapper(command));
                break;
            case 2:
                // Kind 2 expects target to be the Handler itself. post queues the command on the
                // handler's looper, so execute returns before the command runs.
                Handler handler = (Handler) target;
                handler.post(command);
                break;
            default:
                ((MeasurementCore) target).getScheduler().post(command);
                break;
        }
    }
}
