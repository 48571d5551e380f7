/*
 * Requests the identifier over the binder with transaction 3 after writing the interface token.
 * Remote exceptions in the reply are rethrown to the caller. The finally block recycles both
 * parcels whether the call returns or throws.
 */
package msa.bun.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OaidProxy implements OaidInterface {
    /**
     * 远程服务
     */
    public IBinder remote;

    @Override
    public final String getOaid() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public OaidProxy(final IBinder remote) {
    	this.remote = remote;
    }
}
