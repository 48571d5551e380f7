/*
 * Client-side view of the remote service, with one call that returns the identifier string.
 */
package msa.asus.client;

import android.os.IInterface;

public interface AsusOaidInterface extends IInterface {

    public String getOaid();

}
