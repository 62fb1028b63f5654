/*
 * Service whose onBind hands every client the same binder, a SizedSourceAdapter created once per
 * service instance around this service.
 */
package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BoundService extends Service {
  private final RemoteServiceStub binder = new SizedSourceAdapter(this);
  
  public native IBinder a(Intent intent);
  
  native boolean a();
  
  native int b();
  
  native int c();
  
  native int d(); 
 
  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }
}
