/*
 * Adapts the helper to the IdSupplier contract: support comes from the helper's shared flag and
 * the OAID is fetched synchronously on demand. requestOaid only reports availability, handing this
 * supplier to the callback so the id is read later through getOaid.
 */
package device.id.vivo;

import device.id.zui.IdSupplierCallback;
import device.id.sdk.core.result.impl.FailedIdResult;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public final class VivoIdSupplier implements IdSupplier {

    public Context context;

    public VivoIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isSupported() {
        return VivoIdHelper.getInstance(context).supported;
    }

    @Override
    public final boolean isLimited() {
        return false;
    }

    @Override
    public final String getOaid() {
        VivoIdHelper helper = VivoIdHelper.getInstance(context);
        String oaid = null;
        // Skips the provider query entirely when unsupported; a null or empty result is returned
        // as an empty string, never null.
        if (helper.supported) {
            try {
                oaid = VivoIdHelper.queryIdentifier(helper.context, 0, null);
            } catch (Throwable t) {
            }
        }
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    @Override
    public final void requestOaid(IdSupplierCallback callback) {
        try {
            // Below Android P only a FailedIdResult is reported; otherwise the support flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                callback.onResult(false, new FailedIdResult());
                return;
            }

            if (null != callback) {
                VivoIdHelper helper = VivoIdHelper.getInstance(context);
                // Passes this supplier rather than an id; no query happens until the caller
                // invokes getOaid.
                callback.onResult(helper.supported, this);
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public final void release() {

    }
}
