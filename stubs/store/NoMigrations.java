// Stand-in for DataStore's default empty produceMigrations (DataStore is not on the class path).
package store;

public final class NoMigrations {
    public static final NoMigrations instance = new NoMigrations();
}
