// Stand-in for the Facebook login SDK's platform-service client (not in the build).
package login;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

public abstract class LoginServiceConnection implements ServiceConnection {
    public int replyMessage;
    public Context context;
    public void callback(Bundle result) {}
}
