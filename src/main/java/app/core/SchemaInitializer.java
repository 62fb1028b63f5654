/*
 * Stateless singleton DatabaseOperation. Its execute passes the database to a static
 * DatabaseSchema helper, and getInstance always returns the one instance.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public final class SchemaInitializer implements DatabaseOperation {

  private SchemaInitializer() {}

  private static final SchemaInitializer INSTANCE = new SchemaInitializer();

  public static DatabaseOperation getInstance() {
    return INSTANCE;
  }

  @Override
  public void execute(SQLiteDatabase db) {
    DatabaseSchema.access$2400(db);
  }
}
