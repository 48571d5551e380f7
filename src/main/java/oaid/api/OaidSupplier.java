package oaid.api;

import com.sdk.device.id.oaid.listener.OaidInitListener;

/**
 * OAID获取服务
 */
public interface OaidSupplier {

    /**
     * 初始化获取OAID服务
     *
     * @param initListener OAID初始化状态回调
     */
    void init(OaidInitListener initListener);

    /**
     * 提供当前设备、系统是否支持OAID
     *
     * @return true - 支持， false - 不支持
     */
    boolean isSupported();

    /**
     * 提供OAID服务对应的OAID
     *
     * @return OAID
     */
    String getOaid();

    /**
     * 提供OAID是否可用
     *
     * @return true - 可用， false - 不可用
     */
    boolean isProviderAvailable();

    /**
     * 解除绑定厂商OAID服务
     */
    void shutdown();
}
