// Stand-in for Room's SharedSQLiteStatement (its query and database are not public in the served Room).
package j;

public abstract class d_2 {
    public Object a;

    public abstract String m();
}
