// Stand-in for androidx.sqlite's FrameworkSQLiteProgram (Kotlin-internal in the served library).
package sqlite;

import android.database.sqlite.SQLiteProgram;

public class FrameworkProgram {
    public FrameworkProgram(SQLiteProgram program) {
    }
}
