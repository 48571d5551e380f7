/*
 * A Binder interface that delivers either the id string or a failure.
 */
package sdk.device.identifier.core.msa.client;

import android.os.IInterface;

public interface OaidCallback extends IInterface {

    void onOaid(String oaid);

    void onFailed();
}
