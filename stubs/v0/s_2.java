// Stand-in for androidx.sqlite's FrameworkSQLiteProgram (Kotlin-internal in the served library).
package v0;

import android.database.sqlite.SQLiteProgram;

public class s_2 {
    public s_2(SQLiteProgram program) {
    }
}
