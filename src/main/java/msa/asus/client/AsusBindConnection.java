/*
 * Binding callback for the identifier service that fills the shared fetch state. On connect it
 * stores either the in-process interface or a proxy that wraps the binder, then counts the latch
 * down to wake the thread waiting in start. On disconnect it clears the stored interface.
 */
package msa.asus.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class AsusBindConnection implements ServiceConnection {
    public AsusOaidFetchState state;

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        try {
            IInterface queryLocalInterface;
            // queryLocalInterface returns the object itself only when the service lives in this
            // process; otherwise a proxy carries calls across processes. A null binder leaves
            // remote null, which the waiting thread reads as failure.
            this.state.remote = (binder == null) ? null : (((queryLocalInterface = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")) != null && queryLocalInterface instanceof AsusOaidInterface) ? ((AsusOaidInterface)queryLocalInterface) : new AsusOaidProxy(binder));
            if (this.state.latch != null) {
                this.state.latch.countDown();
            }
        }
        catch (Throwable t) {
            // Counting down on failure too lets the waiting thread go on at once instead of
            // sitting out the 10 second timeout.
            if (this.state.latch != null) {
                this.state.latch.countDown();
            }
        }
    }

    public AsusBindConnection(final AsusOaidFetchState state) {
        this.state = state;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        // A null remote makes any later check treat the service as unbound.
        state.remote = null;
    }
}
