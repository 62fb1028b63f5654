/*
 * Adapts DatabaseHelper.runCallback to the TaskOperation interface. create binds a helper and a
 * transport context; apply casts its argument to SQLiteDatabase, so any other type throws
 * ClassCastException, and returns runCallback's result.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

/** {@link TaskOperation} that hands the database to {@link DatabaseHelper#runCallback}. */
public final class DatabaseOpAdapter implements TaskOperation {
  private final DatabaseHelper DbH;
  private final TransportContext callback;

  private DatabaseOpAdapter(DatabaseHelper DbH, TransportContext callback) {
    this.DbH = DbH;
    this.callback = callback;
  }

  public static TaskOperation create(
      DatabaseHelper DbH, TransportContext transportContextCallback) {
    return new DatabaseOpAdapter(DbH, transportContextCallback);
  }

  @Override
  public Object apply(Object db) {
    return DatabaseHelper.runCallback(DbH, callback, (SQLiteDatabase) db);
  }
}
