// Stand-in for Room's SharedSQLiteStatement (its query and database are not public in the served Room).
package room;

public abstract class SharedStatement {
    public Object database;

    public abstract String createQuery();
}
