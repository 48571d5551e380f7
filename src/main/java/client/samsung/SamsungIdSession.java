/*
 * Shared state for the device-id connection: the bound service, the ready latch, and the client
 * that receives the result.
 */
package client.samsung;

import device.identity.sdk.support.oaid.callback.OaidCallback;

import android.content.ServiceConnection;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public final class SamsungIdSession {

    public OaidCallback listener;
    public IDeviceIdService service = null;
    public CountDownLatch ready = new CountDownLatch(1);
    public ServiceConnection connection = new SamsungIdConnection(this);

    public void fetchId(boolean connected) {
        try {
            String deviceId = "";
            // Service is checked again because a disconnect can clear it after init's own check.
            if (connected && service != null) {
                try {
                    deviceId = service.getId();
                } catch (RemoteException ignored) {
                }
            }
            // An empty reply or a RemoteException both end in onIdFailed; other throwables,
            // including any from the listener, are swallowed by the outer catch.
            if (!TextUtils.isEmpty(deviceId)) {
                listener.onIdReceived(deviceId);
            } else {
                listener.onIdFailed();
            }
        } catch (Throwable ignored) {
        }
    }
     
}
