// Stand-in for Firebase Messaging's AutoInit data-collection event handler (a lambda inside the served library, not a class of its own).
package autoinit;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class DataCollectionHandler implements EventHandler<DataCollectionDefaultChange> {
    public DataCollectionHandler(Object autoInit) {
    }

    /**
     * Ignored; Firebase Messaging resyncs tokens when auto-init is on.
     */
    @Override
    public void handle(Event<DataCollectionDefaultChange> event) {
    }
}
