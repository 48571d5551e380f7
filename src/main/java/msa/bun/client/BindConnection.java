/*
 * Binding callback for the second identifier service that fills the shared fetch state. On connect
 * it stores the local interface or a proxy around the binder, then releases the waiting thread
 * through the latch. On disconnect it clears the stored interface.
 */
package msa.bun.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class BindConnection implements ServiceConnection {
    public OaidFetchState state;

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        try {
            IInterface queryLocalInterface;
            // A null binder leaves remote null, and the caller reads that as failure. A local
            // object is used directly only if it implements OaidInterface.
            this.state.remote = (binder == null) ? null : (((queryLocalInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface")) != null && queryLocalInterface instanceof OaidInterface) ? ((OaidInterface)queryLocalInterface) : new OaidProxy(binder));
            if (this.state.latch != null) {
                this.state.latch.countDown();
            }
        }
        catch (Throwable t) {
            // Counting down on failure too keeps start from waiting the full 10 seconds.
            if (this.state.latch != null) {
                this.state.latch.countDown();
            }
        }
    }

    public BindConnection(final OaidFetchState state) {
        this.state = state;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        // Later checks then see the service as unbound.
        state.remote = null;
    }
}
