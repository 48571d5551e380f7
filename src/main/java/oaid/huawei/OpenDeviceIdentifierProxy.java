/*
 * Client-side Binder proxy that reads the OAID from the remote identifier service with a
 * hand-written transaction.
 */
package oaid.huawei;

import android.os.IBinder;
import android.os.Parcel;

public final class OpenDeviceIdentifierProxy implements OpenDeviceIdentifier {
    public IBinder remote;

    public OpenDeviceIdentifierProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public String getOaid() {
        String oaid = "";
        Parcel reply = Parcel.obtain();
        Parcel data = Parcel.obtain();
        try {
            // The interface token and transaction code 1 must match what the service expects; the
            // reply holds an exception status followed by the string.
            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            remote.transact(1, data, reply, 0);
            reply.readException();
            oaid = reply.readString();
        } catch (Throwable throwable) {
        }
        // Both parcels are recycled after the catch, so they are returned even when the call fails
        // and "" is returned.
        reply.recycle();
        data.recycle();
        return oaid;
    }
}
