/*
 * Obtains the device OAID in two stages: on API 24 and later it first reads the global setting
 * "pps_oaid", then it binds to the vendor identifier service and reads the value over Binder. init
 * blocks its calling thread for up to ten seconds while OaidServiceConnection fills in
 * OaidBinding.service and releases the latch; OaidBinding then reports back through this object's
 * onResult or onFailure. The value is kept in oaid and found, and the listener given to the
 * constructor is told of it, twice when both stages yield different values; the listener passed to
 * init is not used.
 */
package oaid.huawei;

import com.sdk.device.id.oaid.listener.OaidInitListener;
import oaid.api.OaidCallback;
import oaid.api.OaidSupplier;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

/**
 * 提供过支持HMS(Android)系统的设备获取OAID服务
 */
public final class HuaweiIdSupplier implements OaidSupplier, OaidCallback {
    public Context context;
    public OaidInitListener listener;
    /**
     * Starts empty so getOaid returns "" rather than null until a value is found.
     */
    public String oaid = "";
    public OaidBinding binding;
    /**
     * Set once either stage yields a non-empty value; isProviderAvailable reports it.
     */
    public boolean found = false;

    public HuaweiIdSupplier(Context context, OaidInitListener listener) {
        this.context = context;
        this.listener = listener;
        this.binding = new OaidBinding(context);
    }

    @Override
    public void init(OaidInitListener initListener) {
        // A non-empty setting is reported at once, yet the service is still bound below and may
        // report again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String result = "";
            try {
                result = Settings.Global.getString(
                        context.getContentResolver(), "pps_oaid");
                if (!TextUtils.isEmpty(result)) {
                    this.oaid = result;
                    found = true;
                    if (listener != null) {
                        listener.onInitResult(true, this);
                    }
                }
            } catch (Throwable throwable) {
            }
        }
        try {
            // Must be set before binding, because notifyResult calls back through this field.
            binding.callback = this;
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage("com.huawei.hwid");
            // If bindService returns false, the result is a failure. Otherwise the latch wait
            // gives up after 10 seconds, and a service still null then also counts as a failure.
            if (binding.context.bindService(intent, binding.connection, Context.BIND_AUTO_CREATE)) {
                // wait for onServiceConnected
                binding.latch.await(10L, TimeUnit.SECONDS);
                if (binding.service != null) {
                    binding.notifyResult(true);
                    return;
                }
            }
            // This failure path reaches onFailure, which tells the listener false even when the
            // settings stage already reported true.
            binding.notifyResult(false);
        } catch (Throwable throwable) {
            binding.notifyResult(false);
        }
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOaid() {
        return this.oaid;
    }

    @Override
    public boolean isProviderAvailable() {
        return found;
    }

    @Override
    public void shutdown() {
        // Each null check keeps shutdown harmless when called before init or after fields are
        // cleared, and the catch when the connection was never bound.
        if (binding != null) {
            ServiceConnection connection = binding.connection;
            if (connection != null) {
                Context bindingContext = binding.context;
                if (bindingContext != null) {
                    try {
                        bindingContext.unbindService(connection);
                    } catch (Throwable e) {}
                }
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onResult(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                // A repeated value is dropped, for example when the service returns the same
                // string the settings stage found, so the listener is not told twice.
                if (result.equals(oaid)) {
                    return;
                }
            }
            this.oaid = result;
            if (!TextUtils.isEmpty(result)) {
                found = true;
                if (listener != null) {
                    listener.onInitResult(true, this);
                }
            } else {
                // An empty result reports failure with a null supplier, unlike onFailure, which
                // passes this.
                if (listener != null) {
                    listener.onInitResult(false, null);
                }
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onInitResult(false, this);
        }
    }
}
