/*
 * Receives the bind callbacks for the device-id service and turns the binder into a
 * DeviceIdService. It stores that service on the owning DeviceIdServiceBinder, then releases that
 * object's connect latch so its constructor stops waiting. A disconnect clears the stored service.
 */
package device.id.zui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.CountDownLatch;

public final class DeviceIdConnection implements ServiceConnection {
    public DeviceIdConnection(DeviceIdServiceBinder deviceIdBinder) {
        this.deviceIdBinder = deviceIdBinder;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        try {
            DeviceIdService deviceIdService;
            if (service == null) {
                deviceIdService = null;
            } else {
                // A non-null local interface means the service lives in this process and can be
                // called directly; otherwise calls go through a Parcel-based proxy.
                IInterface localInterface = service.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                if (localInterface != null && localInterface instanceof DeviceIdService) {
                    deviceIdService = (DeviceIdService) localInterface;
                } else {
                    deviceIdService = new DeviceIdProxy(service);
                }
            }
            if (deviceIdService != null) {
                deviceIdBinder.service = deviceIdService;
            }
        } catch (Throwable t) {
            // Counted down on failure too, so the waiting constructor resumes immediately with
            // service still unset instead of running out its timeout.
            CountDownLatch latch = deviceIdBinder.connectLatch;
            if (latch != null) {
                latch.countDown();
            }
            return;
        }
        CountDownLatch latch = deviceIdBinder.connectLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        deviceIdBinder.service = null;
    }

    public DeviceIdServiceBinder deviceIdBinder;
}
