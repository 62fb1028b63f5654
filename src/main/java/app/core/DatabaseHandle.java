package app.core;

/**
 * Exposes a DatabaseHelper as a Provider, calling getWritableDatabase on each get rather than once
 * at creation.
 */
public final class DatabaseHandle implements Provider {
    private final DatabaseHelper database;

    private DatabaseHandle(DatabaseHelper database) {
        this.database = database;
    }

    public static Provider create(DatabaseHelper database) {
        return new DatabaseHandle(database);
    }

    @Override
    public Object get() {
        return database.getWritableDatabase();
    }
}
