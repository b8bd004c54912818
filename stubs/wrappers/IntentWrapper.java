// Stand-in for a GMS parcel that wraps an Intent (not served under this name).
package wrappers;

import android.content.Intent;

public class IntentWrapper {
    public IntentWrapper(Intent intent) {}
}
