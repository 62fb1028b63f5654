/*
 * Stateless singleton action whose run passes the given database to LocalDatabase.process;
 * getInstance returns the one eagerly created instance.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public final class SqlSchemaHook implements DatabaseAction {
  private SqlSchemaHook()  {
  }

  private static final SqlSchemaHook instance = new SqlSchemaHook();

  public static DatabaseAction getInstance() {
    return instance;
  }

  @Override
  public void run(SQLiteDatabase db) {
    LocalDatabase.process(db);
  }
}
