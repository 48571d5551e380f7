/*
 * A binder-backed callback that gets either a loaded OAID or a failure report.
 */
package device.id.sdk.core.oaid.supplier;

import android.os.IInterface;

public interface OaidCallback extends IInterface {

    void onOaidLoaded(String oaid);

    void reportFailure();
}
