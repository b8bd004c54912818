// Stand-in for Firebase measurement's app-instance info parcel (not in the build).
package measurement;

import android.os.Bundle;

public class AppInstanceInfo {
    public AppInstanceInfo(Bundle bundle) {}
}
