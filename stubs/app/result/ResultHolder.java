// Stand-in for a library screen's result holder (not served under this name).
package app.result;

import android.app.Activity;

public class ResultHolder {
    public int resultCode;
    public Activity activity;
}
