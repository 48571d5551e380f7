/*
 * Server-side base for the identifier interface; it only declares a transaction code constant.
 */
package oaid.huawei;

import android.os.Binder;

public abstract class OpenDeviceIdentifierStub extends Binder implements OpenDeviceIdentifier {
    public static final int TRANSACTION_getOaid;

    static {
        TRANSACTION_getOaid = 0;
    }
}
