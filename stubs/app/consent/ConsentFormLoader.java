// Stand-in for the User Messaging Platform's consent form loader (no registry serves it).
package app.consent;

import java.util.concurrent.atomic.AtomicReference;

public class ConsentFormLoader {
    public final AtomicReference pendingCallback = new AtomicReference();
}
