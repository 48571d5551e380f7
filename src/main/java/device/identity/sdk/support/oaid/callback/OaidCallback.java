/*
 * Two outcomes, one method each: the id as a string, or a failure with no detail.
 */
package device.identity.sdk.support.oaid.callback;

import android.os.IInterface;

/**
 * What a service session tells its client once the remote call is done.
 */
public interface OaidCallback extends IInterface {

    void onIdReceived(String id);

    void onIdFailed();
}
