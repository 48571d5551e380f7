// Stands in for a phone maker's OAID binder service (device part), for tests only: answers the
// client proxies' id call with the id it was given, after checking the interface token.
package device.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class IdServiceBinder extends Binder {
    private final String token;
    private final int code;
    private final String id;
    /** The string arguments of the last call, in the order the proxy wrote them. */
    public final List<String> args = new ArrayList<>();
    public int calls;

    /** token: the descriptor the proxy writes; code: its call. */
    public IdServiceBinder(String token, int code, String id) {
        this.token = token;
        this.code = code;
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != this.code) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(token);
        calls++;
        args.clear();
        while (data.dataAvail() > 0) {
            args.add(data.readString());
        }
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
