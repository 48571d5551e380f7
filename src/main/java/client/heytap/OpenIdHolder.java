/*
 * Holds the one process-wide session that every OpenIdClient and its connection share.
 */
package client.heytap;

public final class OpenIdHolder {

    public static OpenIdSession session = new OpenIdSession();

}
