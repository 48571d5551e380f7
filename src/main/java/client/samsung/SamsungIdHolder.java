/*
 * Holds the one process-wide session shared by every SamsungIdClient and its connection.
 */
package client.samsung;

public final class SamsungIdHolder {

    public static SamsungIdSession session = new SamsungIdSession();

}
