// Stand-in for the Firebase Installations client (no registry serves it).
package app.installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsClient {
    Task fetchId();

    Task fetchToken();
}
