// Stand-in for androidx.sqlite's SupportSQLiteStatement, holding only the members the app implements.
package sqlite;

public interface SupportStatement {
    long executeInsert();

    int executeUpdateDelete();
}
