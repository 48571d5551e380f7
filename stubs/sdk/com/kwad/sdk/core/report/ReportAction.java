// Stand-in for the Kuaishou SDK's report record: an action type and the ad it is about.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.model.AdTemplate;

public final class ReportAction {
    public final long actionType;
    public final AdTemplate adTemplate;

    public ReportAction(long actionType, AdTemplate adTemplate) {
        this.actionType = actionType;
        this.adTemplate = adTemplate;
    }
}
