/*
 * OaidSupplier resolves to this same package, since nothing is imported.
 */
package device.identity.sdk.support.oaid.callback;

/**
 * Result of an id client's init: success, and the client that holds the id (may be null).
 */
public interface InitCallback {

    void complete(boolean success, OaidSupplier supplier);
}
