/*
 * Binder interface for asking a remote service for an identifier string.
 */
package client.heytap;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

    String getOpenId(String packageName, String signature, String mark) throws RemoteException;

}
