/*
 * Database function that binds an id and a TransportContext. apply casts its input to
 * SQLiteDatabase and hands all three to a static EventStore helper, returning that result. With a
 * private constructor, create is the only way to make one.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public final class TransportContextQuery
    implements DatabaseFunction {
  private final long id;
  private final TransportContext transportContext;

  private TransportContextQuery(long id, TransportContext transportContext) {
    this.id = id;
    this.transportContext = transportContext;
  }

  public static DatabaseFunction create(long id, TransportContext transportContext) {
    return new TransportContextQuery(id, transportContext);
  }

  @Override
  public Object apply(Object input) {
    return EventStore.access$2500(id, transportContext, (SQLiteDatabase) input);
  }
}
