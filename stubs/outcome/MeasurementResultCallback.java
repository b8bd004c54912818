// Stand-in for androidx privacy-sandbox's continuation OutcomeReceiver (not in the build).
package outcome;

import android.os.OutcomeReceiver;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Resumes on every call, whereas androidx.core's receiver resumes the continuation only once.
 */
public class MeasurementResultCallback<R> implements OutcomeReceiver<R, Exception> {
    private final Continuation<Object> continuation;

    @SuppressWarnings("unchecked")
    public MeasurementResultCallback(Continuation<?> continuation) {
        this.continuation = (Continuation<Object>) continuation;
    }

    @Override public void onResult(R result) { continuation.resumeWith(result); }
    @Override public void onError(Exception error) { continuation.resumeWith(ResultKt.createFailure(error)); }
}
