// Stand-in for androidx.sqlite's SupportSQLiteStatement in its R8-renamed shape (executeInsert as C(), executeUpdateDelete as f()).
package z0;

public interface i_2 {
    long C();

    int f();
}
