/*
 * An id source's contract: support and limit checks, a direct getOaid, a callback-based
 * requestOaid, and release.
 */
package device.id.vivo;

import device.id.zui.IdSupplierCallback;

/**
 * An id source that answers through {@link IdSupplierCallback}.
 */
public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    String getOaid();

    void requestOaid(IdSupplierCallback callback);

    void release();
}
