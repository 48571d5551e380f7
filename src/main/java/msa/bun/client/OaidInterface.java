/*
 * Client-side interface with one remote call that returns the identifier and may throw
 * RemoteException.
 */
package msa.bun.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface OaidInterface extends IInterface {

    public String getOaid() throws RemoteException;
}
