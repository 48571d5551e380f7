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
            // reading the constant makes sure the stub class is initialised
            int transaction = AsusOaidStub.TRANSACTION_DEFAULT;
            IInterface queryLocalInterface;
            // A local interface of the right type is used directly, otherwise AsusOaidProxy wraps
            // the binder. A null binder leaves remote null.
            this.state.remote = (binder == null) ? null : (((queryLocalInterface = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")) != null && queryLocalInterface instanceof AsusOaidInterface) ? ((AsusOaidInterface)queryLocalInterface) : new AsusOaidProxy(binder));
            final AsusOaidFetchState state = this.state;
            if (state.latch != null) {
                state.latch.countDown();
            }
        }
        catch (Throwable t) {
            // Counts down on failure too, so start() stops waiting at once instead of hitting its
            // timeout.
            final AsusOaidFetchState state2 = this.state;
            if (state2.latch != null) {
                state2.latch.countDown();
            }
        }
    }

    public AsusBindConnection(final AsusOaidFetchState state) {
        this.state = state;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        state.remote = null;
    }
}
