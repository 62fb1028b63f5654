/*
 * Binder stub that maps transaction codes to the abstract callback methods. Each handled code
 * reads its Parcelable arguments from data, invokes the callback, then writes an empty success
 * reply.
 */
package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Reads the arguments of an incoming transaction and passes them to the matching callback.
 */
public abstract class CallbackStub extends BinderBase
		implements CallbackInterface {

	public CallbackStub() {
		super(Strings.get(3441));
	}

	@Override
	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		// Only codes 3, 4, 6, 7 and 8 are handled; any other code returns false without touching
		// data or reply.
		switch (code) {
			case 8: {
				d.a.a.a.e.b.k argA;
				argA = ParcelUtil.readParcelable(data, d.a.a.a.e.b.k.CREATOR);
				onDataResult(argA);
				// writeNoException runs only after the callback returns, so an exception thrown by
				// the callback propagates instead of producing a success reply.
				reply.writeNoException();
				return true;
			}
			case 7: {
				Status argA;
				GoogleSignInAccount argB;
				// Arguments must be read in the order the sender wrote them; swapping these two
				// reads would parse the parcel wrongly.
				argA = ParcelUtil.readParcelable(data, Status.CREATOR);
				argB = ParcelUtil.readParcelable(data, GoogleSignInAccount.CREATOR);
				onAccountResult(argA, argB);
				reply.writeNoException();
				return true;
			}
			case 6: {
				Status argA;
				argA = ParcelUtil.readParcelable(data, Status.CREATOR);
				onCompleted(argA);
				reply.writeNoException();
				return true;
			}
			case 4: {
				Status argA;
				argA = ParcelUtil.readParcelable(data, Status.CREATOR);
				onStatus(argA);
				reply.writeNoException();
				return true;
			}
			case 3: {
				com.google.android.gms.common.b argA;
				d.a.a.a.e.b.b argB;
				argA = ParcelUtil.readParcelable(data, com.google.android.gms.common.b.CREATOR);
				argB = ParcelUtil.readParcelable(data, d.a.a.a.e.b.b.CREATOR);
				onResponse(argA, argB);
				reply.writeNoException();
				return true;
			}
			default: {
				return false;
			}
		}
	}

}
