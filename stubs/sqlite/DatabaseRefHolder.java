// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.DBRefHolder in an R8-merged shape (kind-selected).
package sqlite;

public final class DatabaseRefHolder {
    public DatabaseRefHolder(Object value, int kind) {
    }
}
