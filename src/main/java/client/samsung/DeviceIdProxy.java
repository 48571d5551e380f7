/*
 * Binder proxy that sends an id request with no arguments and returns the string reply.
 */
package client.samsung;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdProxy implements IDeviceIdService {

    public IBinder remote;

    public DeviceIdProxy(IBinder binder) {
        remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // Transaction code 1 carries only the interface token, with no arguments.
            remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the service reported before the id string is read.
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

}
