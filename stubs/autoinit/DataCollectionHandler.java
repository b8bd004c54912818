// Stand-in for Firebase Messaging's AutoInit data-collection event handler (Firebase Messaging is not served).
package autoinit;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class DataCollectionHandler implements EventHandler<DataCollectionDefaultChange> {
    public DataCollectionHandler(Object autoInit) {
    }

    @Override
    public void handle(Event<DataCollectionDefaultChange> event) {
    }
}
