/*
 * Abstract binder base for an in-process implementation of the identifier interface.
 */
package msa.asus.client;

import android.os.Binder;

public abstract class AsusOaidStub extends Binder implements AsusOaidInterface {
    public static final int TRANSACTION_DEFAULT;
    static {
        TRANSACTION_DEFAULT = 0;
    }
}
