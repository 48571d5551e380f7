/*
 * Handles pull-to-refresh by emptying the channel's rows, redrawing the empty list and requesting
 * a new page.
 */
package app.home.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsChannelFragment fragment;

    public RefreshListener(NewsChannelFragment newsChannelFragment) {
        this.fragment = newsChannelFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.dataList.clear();
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Refresh moves forward instead of back to page 1, e.g. page 3 becomes 4, so it fetches
        // items different from those just shown.
        int nextPage = this.fragment.page + 1;
        this.fragment.page = nextPage;
        this.fragment.loadAd(nextPage);
    }
}
