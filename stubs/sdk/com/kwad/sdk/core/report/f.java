// Stand-in for the Kuaishou SDK's internal reporter: nothing is sent; the action is logged.
package com.kwad.sdk.core.report;

import android.util.Log;

public final class f {
    private f() {
    }

    public static void a(ReportAction action) {
        Log.d("KsReport", "report action " + action.actionType + " " + action.adTemplate);
    }
}
