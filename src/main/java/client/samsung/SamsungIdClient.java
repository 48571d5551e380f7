/*
 * Binds to a device-id service through the shared SamsungIdHolder session, waits up to ten seconds
 * for the connection, and asks the session to fetch the id. The session answers through
 * onIdReceived or onIdFailed, which keep the id and call complete on the listener, and getOaid
 * returns the kept id. There is no installed-package check here; support is judged by whether a
 * service is currently connected.
 */
package client.samsung;

import device.identity.sdk.support.oaid.callback.OaidCallback;
import device.identity.sdk.support.oaid.callback.OaidSupplier;
import device.identity.sdk.support.oaid.callback.InitCallback;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public final class SamsungIdClient implements OaidSupplier, OaidCallback {

    public Context context;
    public String deviceId;
    public InitCallback listener;

    public SamsungIdClient(Context context, InitCallback callback) {
        this.context = context;
        listener = callback;
    }

    /**
     * The id is stored even when empty, so getOaid returns whatever was last reported, while only
     * a non-empty id counts as success.
     */
    @Override public void onIdReceived(String str) {
        deviceId = str;
        if (!TextUtils.isEmpty(deviceId)) {
            listener.complete(true, this);
        } else {
            listener.complete(false, null);
        }
    }

    @Override public boolean isLimited() {
        return false;
    }

    @Override public void onIdFailed() {
        if (listener != null) {
            listener.complete(false, this);
        }
    }

    @Override public IBinder asBinder() {
        return null;
    }

    /**
     * True only while the session holds a connected service, so it turns false after a disconnect.
     */
    @Override public boolean isSupported() {
        return SamsungIdHolder.session.service != null;
    }

    @Override public String getOaid() {
        return deviceId;
    }

    @Override public void release() {
        // The session is process-wide, so this unbinds the one connection shared by all clients.
        // Unbinding a connection that was never bound throws; the catch keeps release() silent.
        SamsungIdSession session = SamsungIdHolder.session;
        ServiceConnection connection = session.connection;
        try {
            if (connection != null && context != null) {
                context.unbindService(connection);
            }
        } catch (Throwable e) {}
    }

    @Override
    public void init(InitCallback callback) {
        SamsungIdSession session = SamsungIdHolder.session;
        try {
            session.listener = this;
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice",
                    "com.samsung.android.deviceidservice.DeviceIdService");
            // When bindService returns false the wait is skipped and failure is reported at once.
            if (context.bindService(intent, session.connection, Context.BIND_AUTO_CREATE)) {
                // wait for the service connection before querying the id
                session.ready.await(10L, TimeUnit.SECONDS);
                // A timed-out wait leaves service null, and the code falls through to report
                // failure.
                if (session.service != null) {
                    session.fetchId(true);
                    return;
                }
            }
            session.fetchId(false);
        } catch (Throwable e) {
            // Exceptions, including an interrupt during the wait, also end in a failure report.
            session.fetchId(false);
        }
    }

}
