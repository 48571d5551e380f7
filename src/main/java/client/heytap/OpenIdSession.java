/*
 * Shared state for one identity-service connection: the bound service, the caller's package name
 * and signature, the ready latch, and the client to notify.
 */
package client.heytap;

import device.identity.sdk.support.oaid.callback.OaidCallback;

import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public final class OpenIdSession {

    public OaidCallback listener;
    public IOpenID service = null;
    public String packageName = null;
    public String signature = null;
    /**
     * A count of one; the connection counts it down once, and after that every await returns at
     * once.
     */
    public CountDownLatch ready = new CountDownLatch(1);
    public ServiceConnection connection = new OpenIdConnection(this);
    public boolean available = false;

    public void fetchId(boolean connected) {
        try {
            String openID = "";
            if (connected) {
                try {
                    // Without both a package name and a signature the service is not asked, and
                    // the result is treated as failure.
                    if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(packageName)) {
                        String str = service.getOpenId(packageName, signature, "OUID");
                        if (!TextUtils.isEmpty(str)) {
                            openID = str;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            // A null or empty reply, a missing service, or any exception from the call leaves
            // openID empty, and that ends in onIdFailed.
            if (!TextUtils.isEmpty(openID)) {
                listener.onIdReceived(openID);
            } else {
                listener.onIdFailed();
            }
        } catch (Throwable ignored) {
        }
    }

}
