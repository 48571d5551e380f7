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
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        // Starts empty, so any failure returns an empty string that callers treat as no id.
        String readString = "";
        try {
            obtain.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            readString = obtain2.readString();
        }
        catch (Throwable t) {}
        // Recycled after the catch, so both parcels are released whether or not the call failed.
        obtain2.recycle();
        obtain.recycle();
        return readString;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public AsusOaidProxy(final IBinder remote) {
        this.remote = remote;
    }
}
