// Stand-in for sqlite-framework's private FrameworkSQLiteOpenHelper.OpenHelper.
package A0;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import X0.f_2;

public class h_2 extends SQLiteOpenHelper {
    public h_2(Context context, String name, f_2 dbRef, Object callback, boolean allowDataLossOnRecovery) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
