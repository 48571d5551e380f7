/*
 * A fixed IdSupplier: every check answers no, getOaid gives an empty string rather than null, and
 * requestOaid and release do nothing, so a requestOaid callback is never called.
 */
package device.id.sdk.core.result.impl;

import device.id.vivo.IdSupplier;
import device.id.zui.IdSupplierCallback;

/**
 * The result handed on when no id can be had: unsupported, and an empty id.
 */
public final class FailedIdResult implements IdSupplier {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public void requestOaid(IdSupplierCallback callback) {
    }

    @Override
    public void release() {
    }
}
