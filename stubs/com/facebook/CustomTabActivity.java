// Stand-in for Facebook's CustomTabActivity, which facebook-core 17.0.0 does not hold.
package com.facebook;

import android.app.Activity;

public class CustomTabActivity extends Activity {
}
