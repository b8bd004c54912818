// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.DBRefHolder in an R8-merged shape (kind-selected).
package X0;

public final class f_2 {
    public f_2(Object value, int kind) {
    }
}
