/*
 * Gets a device identifier by binding a vendor system service and waiting for it, then passes the
 * result to an OaidReporter. start binds through its own fetch state and blocks on the latch. The
 * state then reads the identifier and calls back this object's onOaid or onFailed, which forward
 * to the reporter given to the constructor. release unbinds afterward.
 */
package msa.asus.client;

import sdk.device.identifier.core.msa.client.OaidCallback;
import sdk.device.identifier.core.msa.client.OaidFetcher;
import sdk.device.identifier.core.msa.callback.OaidReporter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class AsusOaidFetcher implements OaidFetcher, OaidCallback {

    /**
     * Starts empty, so getOaid returns "" rather than null before a successful fetch.
     */
    public String oaid = "";
    public AsusOaidFetchState state;
    public OaidReporter callback;

    public AsusOaidFetcher(Context context, OaidReporter callback) {
        this.callback = callback;
        this.state = new AsusOaidFetchState(context);
    }

    @Override
    public final void onOaid(final String oaid) {
        // The value is stored even when empty, but only a non-empty one is reported as success.
        this.oaid = oaid;
        if (!TextUtils.isEmpty(oaid)) {
            this.callback.report(true, this);
        }
    }

    @Override
    public final boolean isLimited() {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public final String getOaid() {
        return oaid;
    }

    @Override
    public final void onFailed() {
        final OaidReporter callback = this.callback;
        if (callback != null) {
            callback.report(false, this);
        }
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final void release() {
        // Each link is checked, and unbinding a connection that was never bound throws, so the
        // catch keeps release() before start() or a second release() silent.
        final AsusOaidFetchState state = this.state;
        if (state != null) {
            ServiceConnection connection;
            if ((connection = state.connection) != null) {
                final Context context = state.context;
                if (context != null) {
                    try {
                        context.unbindService(connection);
                    }
                    catch (Throwable t) {}
                }
            }
        }
    }

    @Override
    public final void start(final OaidReporter oaidReporter) {
        final AsusOaidFetchState state = this.state;
        // A null state throws here, outside the try, so it escapes instead of being reported as
        // failure.
        Objects.requireNonNull(state);
        try {
            // Set before binding so that notifyResult, which runs right after the wait, reports to
            // this object.
            state.callback = this;
            // The explicit component means only that package's service can be bound.
            final Intent intent = new Intent("com.asus.msa.action.ACCESS_DID").setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
            if (state.context.bindService(intent, state.connection, Context.BIND_AUTO_CREATE)) {
                // This returns on countDown or after 10 seconds. The result is ignored, so only
                // whether remote is set tells connection from timeout. Binding callbacks arrive on
                // the main thread, so calling start there would always wait out the full timeout.
                state.latch.await(10L, TimeUnit.SECONDS);
                if (state.remote != null) {
                    state.notifyResult(true);
                    return;
                }
            }
            state.notifyResult(false);
        }
        catch (Throwable t) {
            // Any exception, including an interrupted wait, is reported as failure.
            state.notifyResult(false);
        }
    }
}
