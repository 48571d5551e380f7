/*
 * Binds to the device-id service and blocks the calling thread until the connection arrives or the
 * wait times out. It then reads the OAID and reports it to the OaidCallback, all before the
 * constructor returns.
 */
package device.id.zui;

import device.id.sdk.core.oaid.supplier.OaidCallback;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DeviceIdServiceBinder {
    public DeviceIdServiceBinder(Context context, OaidCallback callback) {
        try {
            this.context = context;
            this.callback = callback;
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Field initializers run before this body, so connection and connectLatch already
            // exist here; a refused bind reports failure at once without waiting.
            if (!this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                notifyResult(false);
                return;
            }
            // wait up to 10 seconds for the service to connect
            connectLatch.await(10L, TimeUnit.SECONDS);
            // The await result is ignored; success depends only on whether the connection stored a
            // service, so a connection arriving after the timeout counts as failure.
            if (service != null) {
                notifyResult(true);
            } else {
                notifyResult(false);
            }
        } catch (Throwable t) {
            notifyResult(false);
        }
    }


    public final void notifyResult(boolean success) {
        try {
            String oaid = null;
            if (success) {
                if (service != null) {
                    try {
                        oaid = service.getOaid();
                    } catch (Throwable t) { }
                }
                // A failed or empty read falls through to reportFailure, as does success being
                // false; exceptions thrown by the callback itself are swallowed.
                if (!TextUtils.isEmpty(oaid)) {
                    callback.onOaidLoaded(oaid);
                    return;
                }
            }
            callback.reportFailure();
        } catch (Throwable t) {}
    }

    public Context context = null;
    public DeviceIdService service;
    public CountDownLatch connectLatch = new CountDownLatch(1);
    public OaidCallback callback;
    public ServiceConnection connection = new DeviceIdConnection(this);
}
