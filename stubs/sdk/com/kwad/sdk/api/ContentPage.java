// Stand-in for the Kuaishou content SDK: no video is played; the page names its scene and item,
// and tells the listener that the item starts when the page resumes and pauses when it pauses.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

final class ContentPage implements KsContentPage {
    private final KsScene scene;
    private VideoListener listener;
    private final Fragment fragment;

    ContentPage(KsScene scene) {
        this.scene = scene;
        this.fragment = new PageFragment(this);
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    public static final class PageFragment extends Fragment {
        private final ContentPage page;
        private final ContentItem item;
        private boolean started;

        public PageFragment(ContentPage page) {
            this.page = page;
            this.item = new ContentItem(page.scene.getPosId() + "-1", 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView view = new TextView(inflater.getContext());
            view.setText("短视频 " + page.scene.getPosId() + " · " + item.id);
            return view;
        }

        /**
         * Only start, resume and pause are ever reported, because nothing plays. The Kuaishou SDK
         * also reports completion and errors from its video player.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (page.listener == null) return;
            if (started) {
                page.listener.onVideoPlayResume(item);
            } else {
                started = true;
                page.listener.onVideoPlayStart(item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page.listener != null) page.listener.onVideoPlayPaused(item);
        }
    }
}
