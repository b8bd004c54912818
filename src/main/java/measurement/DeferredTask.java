/*
 * Runs one of two deferred jobs, chosen by the constructor used. Type 0 applies default consent
 * from a Bundle unless the settings carry a Google app id. Type 1 passes service info to an
 * AppService, clears it there, and queues a follow-up task. The fields are typed Object so both
 * variants can share them, and run casts them back according to type.
 */
package measurement;

import android.os.Bundle;
import android.text.TextUtils;

public final class DeferredTask
implements Runnable {
    // 0: apply the default consent, 1: update the service info
    public final int type;
    public final Object target;
    public final long timestamp;
    public final Object payload;

    public DeferredTask(MeasurementCore measurementCore, Bundle bundle, long timestamp) {
        this.type = 0;
        this.target = measurementCore;
        this.payload = bundle;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Case 0 is empty and falls out of the switch into the consent code below. Any other type
        // runs the service-info branch and returns.
        switch (this.type) {
            default: {
                ((AppService)this.payload).updateServiceInfo((ServiceInfo)this.target, false, this.timestamp);
                ((AppService)this.payload).serviceInfo = null;
                TaskQueue taskQueue = ((AppService)this.payload).getTaskQueue();
                taskQueue.checkOnWorkerThread();
                taskQueue.checkInitialized();
                taskQueue.enqueue(new QueuedTask(taskQueue, null, 6));
                return;
            }
            case 0: 
        }
        MeasurementCore measurementCore = (MeasurementCore)this.target;
        Bundle bundle = (Bundle)this.payload;
        long timestamp = this.timestamp;
        if (TextUtils.isEmpty(measurementCore.getSettings().getGoogleAppId())) {
            measurementCore.applyDefaultConsent(bundle, 0, timestamp);
            return;
        }
        measurementCore.getLogger().debugLog.log("Using developer consent only; google app id found");
    }

    public DeferredTask(AppService appService, ServiceInfo serviceInfo, long timestamp) {
        this.type = 1;
        this.target = serviceInfo;
        this.timestamp = timestamp;
        this.payload = appService;
    }
}
