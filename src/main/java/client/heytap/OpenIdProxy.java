/*
 * Client-side binder proxy that marshals an id request into a parcel and reads back the string
 * reply.
 */
package client.heytap;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OpenIdProxy implements IOpenID {
    public IBinder remote;

    public OpenIdProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getOpenId(String packageName, String signature, String type) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            // The interface token lets the remote side check which interface is called; the three
            // strings must stay in this order to match what the service reads.
            _data.writeInterfaceToken("com.heytap.openid.IOpenID");
            _data.writeString(packageName);
            _data.writeString(signature);
            _data.writeString(type);
            this.remote.transact(1, _data, _reply, 0);
            // readException rethrows any exception the service wrote into the reply, so a remote
            // failure surfaces before the string is read.
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
    
}
