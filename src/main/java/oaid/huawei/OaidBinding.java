/*
 * Shared state between the supplier and its service connection: the connection stores the service
 * handle and counts down the latch, and the supplier waits on that latch before calling
 * notifyResult. Success reads the OAID over Binder and forwards a non-empty value to callback;
 * failure calls onFailure.
 */
package oaid.huawei;

import oaid.api.OaidCallback;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public final class OaidBinding {
    public Context context;
    public OpenDeviceIdentifier service = null;
    public OaidCallback callback;
    public CountDownLatch latch = new CountDownLatch(1);
    public ServiceConnection connection = new OaidServiceConnection(this);

    public OaidBinding(Context context) {
        this.context = context;
    }

    public void notifyResult(boolean success) {
        try {
            if (success) {
                String result = service.getOaid();
                if (TextUtils.isEmpty(result)) {
                    // An empty OAID is dropped silently: the callback hears neither a result nor a
                    // failure.
                    return;
                }
                callback.onResult(result);
            } else {
                callback.onFailure();
            }
        } catch (Throwable throwable) {
        }
    }
}
