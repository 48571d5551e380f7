/*
 * Supplies the OAID from a provider class loaded by ReflectLoader, calling its getOAID(Context) by
 * reflection on each request. Availability depends only on whether ReflectLoader could load and
 * instantiate that class; init and shutdown do nothing because there is no connection to set up or
 * release.
 */
package oaid.reflect;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.device.id.oaid.listener.OaidInitListener;
import oaid.api.OaidSupplier;

public final class ReflectIdSupplier implements OaidSupplier {
    public Context context;

    public ReflectIdSupplier(Context context) {
        this.context = context;
    }

    @Override
    public void init(OaidInitListener initListener) {
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public String getOaid() {
        String oaid = null;
        if (ReflectLoader.providerInstance != null) {
            try {
                // The method is looked up on every call; any failure, including a missing method
                // or a non-String result throwing ClassCastException, leaves oaid null.
                Object result = ReflectLoader.providerClass.getMethod("getOAID", Context.class)
                        .invoke(ReflectLoader.providerInstance, context);
                if (result != null) {
                    oaid = (String) result;
                }
            } catch (Throwable throwable) {
            }
        }
        // Null and empty both become "", so this method never returns null.
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    @Override
    public boolean isProviderAvailable() {
        return ReflectLoader.providerClass != null
                && ReflectLoader.providerInstance != null;
    }

    @Override
    public void shutdown() {
    }
}
