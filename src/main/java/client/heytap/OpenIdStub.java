/*
 * Abstract binder base for a service-side IOpenID implementation.
 */
package client.heytap;

import android.os.Binder;

public abstract class OpenIdStub extends Binder implements IOpenID {

    public static final int transactionCode = 0;

}
