/*
 * Abstract binder base for an in-process implementation of OaidInterface.
 */
package msa.bun.client;

import android.os.Binder;

public abstract class OaidStub extends Binder implements OaidInterface {
    public static final int TRANSACTION_DEFAULT;
    static {
        TRANSACTION_DEFAULT = 0;
    }
}
