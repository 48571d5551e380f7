/*
 * Holds the single fetch state shared by every BunOaidFetcher, created when the class loads.
 */
package msa.bun.client;

public final class ConnectorHolder {
    public static OaidFetchState sharedState;

    static {
        ConnectorHolder.sharedState = new OaidFetchState();
    }
}
