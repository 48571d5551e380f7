/*
 * Receives the bind result for the identifier service, stores a typed handle in the shared
 * OaidBinding, and counts down its latch in a finally block so the waiting init resumes even when
 * building the handle throws.
 */
package oaid.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class OaidServiceConnection implements ServiceConnection {
    public OaidBinding binding;

    public OaidServiceConnection(OaidBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            OpenDeviceIdentifier service;
            if (iBinder == null) {
                service = null;
            } else {
                // For an in-process binder queryLocalInterface returns the local object; otherwise
                // it is null and the raw binder is wrapped in OpenDeviceIdentifierProxy.
                IInterface iInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                service = iInterface != null && iInterface instanceof OpenDeviceIdentifier
                        ? (OpenDeviceIdentifier) iInterface
                        : new OpenDeviceIdentifierProxy(iBinder);
            }
            binding.service = service;
        } catch (Throwable throwable) {
        } finally {
            if (binding.latch != null) {
                binding.latch.countDown();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Drops the handle when the connection is lost; the latch is left as it is.
        binding.service = null;
    }
}
