/*
 * Receives the bind result for the shared session, stores the resolved service there and releases
 * the session's ready latch that init waits on.
 */
package client.heytap;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class OpenIdConnection implements ServiceConnection {

    public OpenIdSession session;

    public OpenIdConnection(OpenIdSession session) {
        this.session = session;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            IOpenID service;
            if (iBinder == null) {
                service = null;
            } else {
                // use the local implementation when in-process, otherwise a binder proxy
                IInterface iInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                service = iInterface != null && iInterface instanceof IOpenID
                        ? (IOpenID) iInterface : new OpenIdProxy(iBinder);
            }
            session.service = service;
        } catch (Throwable ignored) {
        } finally {
            // Counting down in finally wakes the waiting init even when resolving the binder
            // throws, so it does not sit out the full timeout.
            if (session.ready != null) {
                session.ready.countDown();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the service makes later connected fetches fail inside fetchId and report
        // onIdFailed until a reconnect sets it again.
        session.service = null;
    }

}
