package oaid.api;

import android.os.IInterface;

/**
 * OAID初始化回调
 */
public interface OaidCallback extends IInterface {

    /**
     * 返回获取到的OAID
     *
     * @param result OAID
     */
    void onResult(String result);

    /**
     * 初始化失败的回调
     */
    void onFailure();
}
