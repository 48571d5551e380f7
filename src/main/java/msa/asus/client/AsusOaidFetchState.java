/*
 * Holds what one fetch shares between the calling thread and the binding callback: the context,
 * the connection, a one-shot latch, the remote interface and the callback for the outcome.
 * notifyResult reads the identifier through remote and reports it, or reports failure.
 */
package msa.asus.client;

import sdk.device.identifier.core.msa.client.OaidCallback;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public final class AsusOaidFetchState {
    /**
     * 使用CountDownLatch 等待服务连接中
     */
    public CountDownLatch latch = new CountDownLatch(1);
    /**
     * 服务连接对象
     */
    public ServiceConnection connection = new AsusBindConnection(this);
    /**
     * 绑定上下文
     */
    public Context context;
    /**
     * 服务绑定后获取到的远程服务，根据此字段是否为空判断服务是否绑定成功
     */
    public AsusOaidInterface remote;

    public AsusOaidFetchState(Context context){
        this.context=context;
    }

    public OaidCallback callback;

    /**
     * Success counts only when a non-empty identifier is read. A null or empty value falls through
     * to onFailed. Any exception, such as from a null remote or callback, is swallowed, and then
     * no result is reported at all.
     */
    public final void notifyResult(boolean success) {
        try {
            if (success) {
                final String oaid = remote.getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    callback.onOaid(oaid);
                    return;
                }
            }
            callback.onFailed();
        }
        catch (Throwable t) {}
    }
}
