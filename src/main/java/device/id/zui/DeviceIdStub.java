package device.id.zui;

import android.os.Binder;

public abstract class DeviceIdStub extends Binder implements DeviceIdService {
    /**
     * The value itself carries no meaning.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
