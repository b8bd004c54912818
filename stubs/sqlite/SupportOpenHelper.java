// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper, holding only the members the app implements.
package sqlite;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface SupportOpenHelper {
    void close();

    SupportSQLiteDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
