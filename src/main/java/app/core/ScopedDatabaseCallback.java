/*
 * Captures a LocalEventStore and an lC value so that, when apply later receives a SQLiteDatabase
 * through DatabaseFunction, all three go to LocalEventStore.access$3400; of is the only way to
 * create one.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import app.core.lC;

public final class ScopedDatabaseCallback
  implements DatabaseFunction
{
  private final LocalEventStore database;
  private final lC callback;
  
  private ScopedDatabaseCallback(LocalEventStore database, lC callback)
  {
    this.database = database;
    this.callback = callback;
  }
  
  public static DatabaseFunction of(LocalEventStore database, lC callback)
  {
    return new ScopedDatabaseCallback(database, callback);
  }
  
  @Override
  public Object apply(Object input)
  {
    return LocalEventStore.access$3400(database, callback, (SQLiteDatabase)input);
  }
}
