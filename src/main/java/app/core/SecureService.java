/*
 * Android Service whose onBind returns the same ForwardingStats binder, created with this service,
 * on every bind; the remaining methods are native and run outside Java.
 */
package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SecureService
  extends Service
{
  private final RemoteServiceStub binder = new ForwardingStats(this);
  
  public native int a();
  
  public native IBinder a(Intent paramIntent);
  
  public native int b();
  
  public native boolean d();
  
  public native int c();
  
  @Override
  public IBinder onBind(Intent intent)
  {
    return binder;
  }
}
