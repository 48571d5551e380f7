package oaid.huawei;

import android.os.IInterface;

/**
 * 提供OAID相关接口
 */
public interface OpenDeviceIdentifier extends IInterface {

    /**
     * 提供OAID接口
     *
     * @return 设备OAID
     */
    String getOaid();
}
