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
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            // The token must match the descriptor the service checks, or the remote side rejects
            // the call.
            obtain.writeInterfaceToken("com.bun.lib.MsaIdInterface");
            this.remote.transact(3, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readString();
        }
        finally {
            // Both parcels go back to the pool even when transact or readException throws.
            obtain2.recycle();
            obtain.recycle();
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
