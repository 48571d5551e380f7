/*
 * Requests the identifier across processes. It writes the interface token, sends transaction 1 on
 * the binder, rethrows any remote exception from the reply, and reads the string. Every failure is
 * caught, so the caller gets "" instead.
 */
package msa.asus.client;

import android.os.IBinder;
import android.os.Parcel;

public final class AsusOaidProxy implements AsusOaidInterface {
    /**
     * 远程服务
     */
    public IBinder remote;

    @Override
    public final String getOaid() {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        String oaid = "";
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            oaid = reply.readString();
        }
        catch (Throwable t) {}
        // Recycling after the catch returns both parcels to the pool on the success path and the
        // failure path.
        reply.recycle();
        data.recycle();
        return oaid;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public AsusOaidProxy(final IBinder remote) {
        this.remote = remote;
    }
}
