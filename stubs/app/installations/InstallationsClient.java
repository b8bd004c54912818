// Stand-in for Firebase Installations (not in the build).
package app.installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsClient {
    Task<?> fetchId();
    Task<?> fetchToken();
}
