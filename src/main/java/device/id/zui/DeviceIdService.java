/*
 * Binder interface exposing one call that returns the OAID.
 */
package device.id.zui;

import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getOaid() throws RemoteException;
}
