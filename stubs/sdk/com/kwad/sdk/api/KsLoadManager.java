// Stand-in for the Kuaishou content SDK: loads a content page for a scene.
package com.kwad.sdk.api;

public interface KsLoadManager {
    KsContentPage loadContentPage(KsScene scene);
}
