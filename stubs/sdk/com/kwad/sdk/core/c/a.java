// Stand-in for the Kuaishou SDK's internal logger: writes to the Android log.
package com.kwad.sdk.core.c;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
