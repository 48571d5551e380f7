/*
 * Fetches an identifier from an installed identity service over a bound connection and reports it
 * to an InitCallback. init first checks that the service package is installed. It then binds
 * through the shared OpenIdHolder session, fills in the caller's package name and SHA1 certificate
 * hash, waits up to ten seconds for the connection, and asks the session to fetch. The session
 * answers through onIdReceived or onIdFailed, which keep the id and call complete on the listener;
 * getOaid then returns the kept id. Apart from the id and listener, state lives in the one static
 * session, so every client instance shares it.
 */
package client.heytap;

import device.identity.sdk.support.oaid.callback.OaidCallback;
import device.identity.sdk.support.oaid.callback.OaidSupplier;
import device.identity.sdk.support.oaid.callback.InitCallback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

public final class OpenIdClient implements OaidSupplier, OaidCallback {

    public Context context;
    public String openId;
    public InitCallback listener;

    public OpenIdClient(Context context, InitCallback callback) {
        this.context = context;
        listener = callback;
    }

    /**
     * Called by the session with the fetched id. A non-empty id is kept for getOaid and reported
     * with this client, while an empty one is reported as failure with a null client.
     */
    @Override public void onIdReceived(String str) {
        if (listener != null) {
            if (!TextUtils.isEmpty(str)) {
                openId = str;
                listener.complete(true, this);
            } else {
                listener.complete(false, null);
            }
        }
    }

    @Override public boolean isLimited() {
        return false;
    }

    /**
     * Unlike the empty-id path in onIdReceived, this failure path still passes this client to
     * complete.
     */
    @Override public void onIdFailed() {
        if (listener != null) {
            listener.complete(false, this);
        }
    }

    @Override public IBinder asBinder() {
        return null;
    }

    /**
     * True only after init has found the service package installed; before init runs it reads the
     * session's initial false.
     */
    @Override public boolean isSupported() {
        return OpenIdHolder.session.available;
    }

    @Override public String getOaid() {
        return openId;
    }

    @Override public void release() {
        // Unbinds the single connection shared through OpenIdHolder. Unbinding a connection that
        // was never bound throws; the catch keeps release() silent.
        OpenIdSession session = OpenIdHolder.session;
        ServiceConnection connection = session.connection;
        try {
            if (connection != null && context != null) {
                context.unbindService(connection);
            }
        } catch (Throwable e) {}
    }

    @Override
    public void init(InitCallback callback) {
        OpenIdSession session = OpenIdHolder.session;
        try {
            session.listener = this;
            boolean installed;
            try {
                if (context.getPackageManager().getPackageInfo("com.heytap.openid", 0) != null) {
                    installed = true;
                } else {
                    installed = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            session.available = installed;
            if (installed) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                // The connection callback arrives later, so the package name and signature are
                // prepared before the wait below.
                if (context.bindService(intent, session.connection, Context.BIND_AUTO_CREATE)) {
                    // Values already set on the shared session are kept, so a later init reuses
                    // them.
                    if (TextUtils.isEmpty(session.packageName)) {
                        session.packageName = context.getPackageName();
                    }
                    if (TextUtils.isEmpty(session.signature)) {
                        Signature[] signatures = null;
                        try {
                            signatures = context.getPackageManager().getPackageInfo(session.packageName, PackageManager.GET_SIGNATURES).signatures;
                        } catch (Throwable e) {}
                        if (signatures != null && signatures.length > 0) {
                            // Only the first signer certificate is hashed.
                            byte[] certificate = signatures[0].toByteArray();
                            try {
                                MessageDigest digest = MessageDigest.getInstance("SHA1");
                                if (digest != null) {
                                    byte[] hash = digest.digest(certificate);
                                    StringBuilder builder = new StringBuilder();
                                    // two lowercase hex digits per byte
                                    for (byte b : hash) {
                                        // OR-ing 0x100 forces three hex digits so leading zeros
                                        // survive; for example, byte 0x0a gives "10a", and
                                        // substring(1, 3) gives "0a".
                                        builder.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                                    }
                                    session.signature = builder.toString();
                                }
                            } catch (Throwable e) {}
                        }
                    }
                    // wait for the service connection before querying the id
                    session.ready.await(10L, TimeUnit.SECONDS);
                    // If the wait timed out or the binder was null, service is still null and the
                    // code falls through to the not-connected fetch below.
                    if (session.service != null) {
                        session.fetchId(true);
                        return;
                    }
                }
            }
            // Reached when the package is missing or the bind fails; fetchId(false) still tells
            // the listener of the failure through onIdFailed.
            session.fetchId(false);
        } catch (Throwable e) {
            // Any exception, including an interrupt during the wait, ends the same way as a failed
            // bind.
            session.fetchId(false);
        }
    }
    
}
