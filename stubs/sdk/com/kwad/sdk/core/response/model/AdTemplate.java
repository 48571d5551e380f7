// Stand-in for the Kuaishou SDK's ad description.
package com.kwad.sdk.core.response.model;

public class AdTemplate {
}
