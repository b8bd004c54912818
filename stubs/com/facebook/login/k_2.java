// Stand-in for Facebook login's token service connection, which facebook-core 17.0.0 does not hold.
package com.facebook.login;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

public abstract class k_2 implements ServiceConnection {
    public int i;
    public Context b;

    public void a(Bundle result) {
    }
}
