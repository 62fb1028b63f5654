/*
 * Wraps a remote IBinder for Binder calls: obtainRequest yields a Parcel headed by the interface
 * token, callers write arguments into it, and transactRequest sends it, rethrows any exception
 * carried in the reply, and returns the reply, which the caller must read and recycle.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy
  implements IInterface
{
  private final IBinder remote;
  private final String descriptor;
  
  public BinderProxy(IBinder remote, String descriptor)
  {
    this.remote = remote;
    this.descriptor = descriptor;
  }
  
  public final Parcel obtainRequest()
  {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }
  
  @Override
  public IBinder asBinder()
  {
    return remote;
  }
  
  public final Parcel transactRequest(int code, Parcel request)
    throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      remote.transact(code, request, reply, 0);
      reply.readException();
    }
    catch (RuntimeException | RemoteException e)
    {
      reply.recycle();
      throw e;
    }
    finally
    {
      // The request is recycled on every path, success or failure, so callers must not touch it
      // after this call.
      request.recycle();
    }
    return reply;
  }
}
