/*
 * Gets the identifier from a separate identity package, using one process-wide fetch state in
 * ConnectorHolder. start records this object and its context there. If the package is installed,
 * it starts a helper service. It then binds the identity service and waits up to 10 seconds. The
 * state reads the identifier and reports through onOaid or onFailed, which forward to the
 * reporter. All instances share the latch, connection and callback.
 */
package msa.bun.client;

import sdk.device.identifier.core.msa.client.OaidCallback;
import sdk.device.identifier.core.msa.client.OaidFetcher;
import sdk.device.identifier.core.msa.callback.OaidReporter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class BunOaidFetcher implements OaidFetcher, OaidCallback {
    public Context context;

    /**
     * Null until a successful fetch, so getOaid returns null before then.
     */
    public String oaid;

    public OaidReporter callback;

    public BunOaidFetcher(Context context, OaidReporter callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onOaid(String oaid) {
        final OaidReporter callback = this.callback;
        if (callback != null) {
            if (!TextUtils.isEmpty(oaid)) {
                this.oaid = oaid;
                callback.report(true, this);
            }
            else {
                // An empty identifier is reported as failure with null, whereas onFailed passes
                // this object.
                callback.report(false,null);
            }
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
        // The context comes from the shared state, which only start sets. Before any start it is
        // null, getPackageManager throws, and the catch returns false.
        final OaidFetchState sharedState = ConnectorHolder.sharedState;
        Objects.requireNonNull(sharedState);
        boolean installed;
        try {
            // For a missing package getPackageInfo throws NameNotFoundException instead of
            // returning null, so the catch produces false.
            installed = (sharedState.context.getPackageManager().getPackageInfo("com.mdid.msa", 0) != null);
        }
        catch (Throwable t) {
            installed = false;
        }
        return installed;
    }

    @Override
    public final void release() {
        // This uses this instance's context with the shared connection. Unbinding a connection
        // that is not bound throws, and the catch hides that.
        final OaidFetchState sharedState = ConnectorHolder.sharedState;
        final Context context = this.context;
        Objects.requireNonNull(sharedState);
        try {
            if (sharedState.connection != null && context != null) {
                context.unbindService(sharedState.connection);
            }
        }
        catch (Throwable t) {}
    }

    @Override
    public final void start(final OaidReporter callback) {
        final OaidFetchState sharedState = ConnectorHolder.sharedState;
        final Context context = this.context;
        Objects.requireNonNull(sharedState);
        try {
            // These writes replace whatever an earlier instance stored in the shared state.
            sharedState.callback = this;
            sharedState.context = context;
            boolean installed = false;
            try {
                // Missing package leaves installed false; binding is still attempted and simply
                // fails.
                context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
                installed = true;
            }
            catch (PackageManager.NameNotFoundException ex2) {}
            catch (Throwable t) {
                sharedState.notifyResult(false);
                return;
            }
            try {
                if (installed) {
                    // The helper service is started only when the package is installed, and it is
                    // told the caller's package name. Its failure is ignored, so binding is still
                    // attempted.
                    final String packageName = context.getPackageName();
                    try {
                        Intent action = new Intent();
                        action.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                        action.setAction("com.bun.msa.action.start.service");
                        action.putExtra("com.bun.msa.param.pkgname", packageName);
                        action.putExtra("com.bun.msa.param.runinset", true);
                        context.startService(action);
                    }
                    catch (Throwable t2) {}
                }
                Intent intent = new Intent();
                intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                intent.setAction("com.bun.msa.action.bindto.service");
                intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
                // A false return means no connection, so skip waiting.
                if (context.bindService(intent, sharedState.connection, Context.BIND_AUTO_CREATE)) {
                    // The shared latch counts down only once. After any earlier fetch has
                    // connected, later waits return at once, and the result then depends only on
                    // whether remote is still set.
                    sharedState.latch.await(10L, TimeUnit.SECONDS);
                    if (sharedState.remote != null) {
                        sharedState.notifyResult(true);
                        return;
                    }
                }
                sharedState.notifyResult(false);
            }
            catch (Throwable t3) {
                // Exceptions from intent setup or binding, such as a security exception, are
                // reported as failure.
                sharedState.notifyResult(false);
            }
        }
        catch (Throwable t4) {}
    }
}
