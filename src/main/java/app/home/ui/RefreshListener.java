package app.home.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh empties the list, then requests page + 1. For example, page 3 becomes a
 * request for page 4.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsChannelFragment fragment;

    public RefreshListener(NewsChannelFragment newsChannelFragment) {
        this.fragment = newsChannelFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.dataList.clear();
        NewsChannelFragment newsChannelFragment = this.fragment;
        int nextPage = newsChannelFragment.page + 1;
        newsChannelFragment.page = nextPage;
        newsChannelFragment.loadAd(nextPage);
    }
}
