/*
 * Receives the bind result for the shared device-id session, stores the resolved service there and
 * releases the ready latch that init waits on.
 */
package client.samsung;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class SamsungIdConnection implements ServiceConnection {

    public SamsungIdSession session;

    public SamsungIdConnection(SamsungIdSession session) {
        this.session = session;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            IDeviceIdService service;
            if (iBinder == null) {
                service = null;
            } else {
                // use the local implementation when in-process, otherwise a binder proxy
                IInterface iInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                service = iInterface != null && iInterface instanceof IDeviceIdService
                        ? (IDeviceIdService) iInterface : new DeviceIdProxy(iBinder);
            }
            session.service = service;
        } catch (Throwable ignored) {
        } finally {
            // Counting down in finally wakes init even if resolving the binder throws, rather than
            // leaving it to wait the full ten seconds.
            if (session.ready != null) {
                session.ready.countDown();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the service turns isSupported false and makes later fetches report failure.
        session.service = null;
    }

}
