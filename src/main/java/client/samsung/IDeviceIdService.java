/*
 * Binder interface that returns a device identifier string and takes no arguments.
 */
package client.samsung;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

    String getId() throws RemoteException;

}
