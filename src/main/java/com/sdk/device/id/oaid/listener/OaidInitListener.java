package com.sdk.device.id.oaid.listener;

import oaid.api.OaidSupplier;

/**
 * OAID初始化结果回调
 */
public interface OaidInitListener {

    /**
     * @param success  true - 获取到OAID
     * @param supplier 提供OAID的服务，可能为空
     */
    void onInitResult(boolean success, OaidSupplier supplier);
}
