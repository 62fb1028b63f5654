/*
 * Stateless singleton that adapts LocalEventStore.access$3600 to the DatabaseFunction interface;
 * apply casts its argument, so anything but a SQLiteDatabase throws ClassCastException.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback
  implements DatabaseFunction
{
  private static final DatabaseCallback INSTANCE = new DatabaseCallback();
  
  private DatabaseCallback() {}
  
  public static DatabaseFunction instance()
  {
    return INSTANCE;
  }
  
  @Override
  public Object apply(Object input)
  {
    return LocalEventStore.access$3600((SQLiteDatabase)input);
  }
}
