/*
 * Abstract binder base for a service-side IDeviceIdService implementation.
 */
package client.samsung;

import android.os.Binder;

public abstract class DeviceIdStub extends Binder implements IDeviceIdService {

    public static final int transactionCode = 0;

}
