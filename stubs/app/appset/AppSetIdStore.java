// Stand-in for the App Set ID store of Play services (no registry serves it).
package app.appset;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSetIdStore {
    public Context context;

    public static SharedPreferences getPreferences(Context context) {
        return null;
    }
}
