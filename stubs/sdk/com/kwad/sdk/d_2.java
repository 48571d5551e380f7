// Stand-in for the Kuaishou SDK's device id: one random id for the life of the process.
package com.kwad.sdk;

import java.util.UUID;

public final class d_2 {
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private d_2() {
    }

    public static String a() {
        return DEVICE_ID;
    }
}
