// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper in its R8-renamed shape (writable database as s()).
package z0;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface f_2 {
    void close();

    SupportSQLiteDatabase s();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
