/*
 * start takes the reporter; its report call hands back a fetcher along with a success flag, and
 * support, limit and id are read through these same query methods.
 */
package sdk.device.identifier.core.msa.client;

import sdk.device.identifier.core.msa.callback.OaidReporter;

/**
 * Fetches the OAID from an MSA service and reports it through {@link OaidReporter}.
 */
public interface OaidFetcher {

    void start(OaidReporter reporter);

    boolean isSupported();

    boolean isLimited();

    String getOaid();

    void release();
}
