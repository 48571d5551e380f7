/*
 * Receives the results of a channel content request and writes them back into the owning
 * fragment's shared state. Both outcomes clear isAdLoading so a later loadAd can run, settle any
 * pending load-more on the adapter's footer, and stop the pull-to-refresh spinner. A non-empty
 * batch is wrapped as list rows, appended to the fragment's dataList and advances page, so the
 * following request asks for the next page.
 */
package app.home.ui;

import app.base.util.StringUtils;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NativeAdListener implements NativeCPUManager.CPUAdListener {
    public final NewsChannelFragment fragment;
    /**
     * Spinner from the fragment's layout; each error and load callback stops it at its end.
     */
    public final SwipeRefreshLayout refreshLayout;

    public NativeAdListener(NewsChannelFragment newsChannelFragment, SwipeRefreshLayout swipeRefreshLayout) {
        this.fragment = newsChannelFragment;
        this.refreshLayout = swipeRefreshLayout;
    }

    /**
     * The impression, click, status and video callbacks are empty; only onAdError and onAdLoaded
     * touch fragment state.
     */
    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdStatusChanged(@Nullable String p0) {
    }

    @Override
    public void onContentClick() {
    }

    @Override
    public void onContentImpression() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onAdError(@Nullable String error, int statusCode) {
        // The error text and status code are only logged; nothing here retries the request.
        Log.d(this.fragment.logTag, StringUtils.newBuilder("信息流 当前频道 ").append(this.fragment.channelId)
                .append(" -> onAdError  :error->").append(error).append("  code->").append(statusCode).append("  ").toString());
        this.fragment.isAdLoading = false;
        // A failed load-more puts the footer in its failed state; a failed first load or refresh
        // leaves the list as it is.
        if (this.fragment.isLoadingMore) {
            this.fragment.isLoadingMore = false;
            BaseQuickAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreFail();
                }
            }
        }
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * A null or empty result adds no rows and does not advance page; it fails a pending load-more
     * and stops the spinner.
     */
    @Override
    public void onAdLoaded(@Nullable List<IBasicCPUData> cpuData) {
        // Cleared first so a new request can start even when this batch turns out empty.
        this.fragment.isAdLoading = false;
        StringBuilder builder = StringUtils.newBuilder("信息流 当前频道 ");
        builder.append(this.fragment.channelId);
        builder.append("-> onAdLoaded 总共");
        // Logs null instead of throwing when no list is given.
        builder.append(cpuData != null ? Integer.valueOf(cpuData.size()) : null);
        builder.append("条 ");
        Log.d(this.fragment.logTag, builder.toString());
        if (cpuData == null || cpuData.isEmpty()) {
            if (this.fragment.isLoadingMore) {
                this.fragment.isLoadingMore = false;
                BaseQuickAdapter adapter = this.fragment.adapter;
                if (adapter != null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
            this.refreshLayout.setRefreshing(false);
            return;
        }
        // Each item becomes a row of type 1 appended after the existing rows; a refresh empties
        // dataList before its request, so after a refresh these are the only rows.
        for (IBasicCPUData data : cpuData) {
            this.fragment.dataList.add(new BaiduInfoEntity(1, data));
        }
        RecyclerView.Adapter listAdapter = this.fragment.adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // page advances only after a non-empty batch, e.g. loading page 1 leaves page at 2 for the
        // next load-more.
        this.fragment.page++;
        if (this.fragment.isLoadingMore) {
            this.fragment.isLoadingMore = false;
            BaseQuickAdapter quickAdapter = this.fragment.adapter;
            if (quickAdapter != null) {
                BaseLoadMoreModule loadMoreModule = quickAdapter.getLoadMoreModule();
                // finish the pending load-more and update its footer; with
                // enableLoadMoreIfNotFullPage off the module then checks whether the page is full
                loadMoreModule.loadMoreComplete();
            }
        }
        this.refreshLayout.setRefreshing(false);
    }
}
