/*
 * Carries a fetch's success flag together with an OaidFetcher, so the receiver can read support,
 * limit and id from it.
 */
package sdk.device.identifier.core.msa.callback;

import sdk.device.identifier.core.msa.client.OaidFetcher;

public interface OaidReporter {

    void report(boolean success, OaidFetcher fetcher);
}
