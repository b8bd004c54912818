// Stand-in for Facebook's CustomTabMainActivity, which facebook-core 17.0.0 does not hold.
package com.facebook;

import android.app.Activity;

public class CustomTabMainActivity extends Activity {
    public static String j;
    public static String h;
}
