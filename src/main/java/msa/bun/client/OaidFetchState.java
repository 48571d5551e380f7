/*
 * Fetch state shared between the calling thread and the binding callback: callback, context,
 * remote interface, one-shot latch and connection. notifyResult turns the remote identifier into a
 * success or failure report.
 */
package msa.bun.client;

import sdk.device.identifier.core.msa.client.OaidCallback;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public final class OaidFetchState {
    public OaidCallback callback;

    /**
     * 绑定上下文
     */
    public Context context;
    /**
     * 服务绑定后获取到的远程服务，根据此字段是否为空判断服务是否绑定成功
     */
    public OaidInterface remote = null;
    /**
     * 使用CountDownLatch 等待服务连接中
     */
    public CountDownLatch latch = new CountDownLatch(1);
    /**
     * 服务连接对象
     */
    public ServiceConnection connection = new BindConnection(this);

    /**
     * A success needs a non-empty identifier, otherwise onFailed runs. A RemoteException from the
     * proxy or a null remote or callback is swallowed, and then nothing is reported.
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
