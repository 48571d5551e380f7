/*
 * Receives playback events from the short-video content page and only writes a log line for each,
 * under the owning fragment's log tag. No state changes, and the content item argument is ignored
 * in every callback.
 */
package app.home.ui;

import android.util.Log;

import com.kwad.sdk.api.KsContentPage;

import org.jetbrains.annotations.Nullable;

public final class VideoPlayListener implements KsContentPage.VideoListener {
    public final ShortVideoFragment owner;

    public VideoPlayListener(ShortVideoFragment shortVideoFragment) {
        this.owner = shortVideoFragment;
    }

    @Override
    public void onVideoPlayCompleted(@Nullable KsContentPage.ContentItem contentItem) {
        Log.d(this.owner.logTag, "onVideoPlayCompleted:");
    }

    @Override
    public void onVideoPlayError(@Nullable KsContentPage.ContentItem contentItem, int p1, int p2) {
        // The two error numbers are logged as received, without being interpreted.
        Log.d(this.owner.logTag, "onVideoPlayError: p1-->" + p1 + "   p2-->" + p2);
    }

    @Override
    public void onVideoPlayPaused(@Nullable KsContentPage.ContentItem contentItem) {
        Log.d(this.owner.logTag, "onVideoPlayPaused");
    }

    @Override
    public void onVideoPlayResume(@Nullable KsContentPage.ContentItem contentItem) {
        Log.d(this.owner.logTag, "onVideoPlayResume");
    }

    @Override
    public void onVideoPlayStart(@Nullable KsContentPage.ContentItem item) {
        Log.d(this.owner.logTag, "onVideoPlayStart");
    }
}
