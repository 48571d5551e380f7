/*
 * Requests the next page of the channel feed when the list's load-more footer fires.
 */
package app.home.ui;

import android.util.Log;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final NewsChannelFragment fragment;

    public LoadMoreListener(NewsChannelFragment newsChannelFragment) {
        this.fragment = newsChannelFragment;
    }

    @Override
    public final void onLoadMore() {
        Log.d(this.fragment.logTag, "信息流-> Load More");
        // Set before loadAd so the result listener knows it must finish or fail the footer.
        this.fragment.isLoadingMore = true;
        this.fragment.loadAd(this.fragment.page);
    }
}
