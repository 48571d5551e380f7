/*
 * Receives whether ids are supported and the supplier that answered.
 */
package device.id.zui;

import device.id.vivo.IdSupplier;

public interface IdSupplierCallback {

    void onResult(boolean supported, IdSupplier supplier);
}
