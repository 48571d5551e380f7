/*
 * Obtains the OAID through DeviceIdServiceBinder, acting as its OaidCallback, and forwards the
 * outcome to the IdSupplierCallback given at construction. requestOaid runs the whole blocking
 * bind-and-read cycle, during which onOaidLoaded or reportFailure fires. release unbinds
 * afterwards, and getOaid just returns the stored value.
 */
package device.id.zui;

import device.id.vivo.IdSupplier;
import device.id.sdk.core.oaid.supplier.OaidCallback;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

public final class ZuiIdSupplier implements IdSupplier, OaidCallback {


    public ZuiIdSupplier(Context context, IdSupplierCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        boolean support = false;
        // Returns false until requestOaid has created a binder; after that it checks only that the
        // service package is installed, with a missing package throwing into the catch.
        if (serviceBinder != null) {
            try {
                if (serviceBinder.context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0) != null) {
                    support = true;
                }
            } catch (Throwable t) {
            }
        }
        return support;
    }

    @Override
    public boolean isLimited() {
        return false;
    }


    @Override
    public String getOaid() {
        // Empty string until an id has been loaded.
        return oaid;
    }

    @Override
    public void requestOaid(final IdSupplierCallback callback) {
        // The callback argument is not used; results go to the one given to the constructor. The
        // binder constructor blocks up to 10 seconds and delivers the result before serviceBinder
        // is assigned, so the connection is released here.
        serviceBinder = new DeviceIdServiceBinder(context, this);
        release();
    }

    @Override
    public void onOaidLoaded(String oaid) {
        try {
            // Only a non-empty id is stored and reported as success with this supplier; otherwise
            // the callback gets false and null, and release runs either way.
            if (oaid != null && !TextUtils.isEmpty(oaid)) {
                this.oaid = oaid;
                if (!TextUtils.isEmpty(oaid)) {
                    this.callback.onResult(true, this);
                } else {
                    this.callback.onResult(false, null);
                }
            } else {
                this.callback.onResult(false, null);
            }
        } catch (Throwable t) {
        } finally {
            release();
        }
    }

    @Override
    public void reportFailure() {
        if (this.callback != null) {
            // Unlike the empty-id path in onOaidLoaded, failure here passes this supplier rather
            // than null.
            this.callback.onResult(false, this);
        }
    }

    @Override
    public void release() {
        if (serviceBinder != null) {
            try {
                // Unbinding an already released connection throws and is absorbed here; service is
                // cleared whether or not the unbind succeeded.
                this.serviceBinder.context.unbindService(this.serviceBinder.connection);
            } catch (Throwable t) {
            }
            this.serviceBinder.service = null;
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public IdSupplierCallback callback;
    public Context context;
    public String oaid = "";
    public DeviceIdServiceBinder serviceBinder;
}
