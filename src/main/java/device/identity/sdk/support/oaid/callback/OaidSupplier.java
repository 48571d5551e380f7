/*
 * Declares a client lifecycle: init with a callback, query support, limit and id, then release.
 */
package device.identity.sdk.support.oaid.callback;

/**
 * An id client that binds a phone maker's service and reports through {@link InitCallback}.
 */
public interface OaidSupplier {

    void init(InitCallback callback);

    boolean isSupported();

    boolean isLimited();

    String getOaid();

    void release();
}
