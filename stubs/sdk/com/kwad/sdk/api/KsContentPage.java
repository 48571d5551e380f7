// Stand-in for the Kuaishou content SDK: a short-video page shown as a fragment.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

/**
 * A page that gives its fragment and takes per-item playback callbacks.
 */
public interface KsContentPage {
    void setVideoListener(VideoListener listener);

    Fragment getFragment();

    interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    class ContentItem {
        public final String id;
        public final int position;

        public ContentItem(String id, int position) {
            this.id = id;
            this.position = position;
        }
    }
}
