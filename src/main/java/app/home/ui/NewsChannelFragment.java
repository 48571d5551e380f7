/*
 * Shows one news channel as a scrolling feed loaded page by page. The view is built once and
 * reused; building it wires the list adapter, the content manager with its result listener, the
 * load-more listener and the pull-to-refresh listener, then requests the current page. The flags,
 * page counter and dataList are public so those listeners can read and update them between a
 * request and its result.
 */
package app.home.ui;

import app.base.fragment.BaseFragment;
import app.home.util.WeatherKeys;
import app.weather.main.home.adapter.InfoFlowAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.sys.dove.R;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.valnevex.weather.http.entity.normal.BaiduInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewsChannelFragment extends BaseFragment {
    public final int channelId;
    @NotNull
    public final String logTag;
    public View rootView;
    public InfoFlowAdapter adapter;
    /**
     * True while a request is in flight; loadAd starts no other request until the result listener
     * clears it.
     */
    public boolean isAdLoading;
    /**
     * True when the pending request came from the load-more footer, so the result listener settles
     * the footer.
     */
    public boolean isLoadingMore;
    public NativeCPUManager cpuManager;
    /**
     * The adapter displays this list directly, so any change needs a notify call on the adapter.
     */
    public List<BaiduInfoEntity> dataList = new ArrayList<>();
    /**
     * Next page to request: starts at 1 and grows after each non-empty result and on each refresh.
     */
    public int page = 1;

    @Override
    public void onDestroyViewExtra() {
    }

    public NewsChannelFragment(int channelId) {
        this.channelId = channelId;
        this.logTag = "InfoFlowTag";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void loadAd(int i) {
        // Calls made while a request is in flight are dropped rather than queued.
        if (!this.isAdLoading) {
            Log.d(this.logTag, "信息流-> 开始加载信息流");
            this.isAdLoading = true;
            NativeCPUManager nativeCPUManager = this.cpuManager;
            if (nativeCPUManager != null) {
                nativeCPUManager.loadAd(i, this.channelId, false);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        InfoFlowAdapter infoFlowAdapter;
        // Only the first call builds the view; later calls return the same view with its list and
        // data intact.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_news_channel, viewGroup, false);
            RecyclerView recyclerView = this.rootView.findViewById(R.id.list_info_flow);
            SwipeRefreshLayout swipeRefreshLayout = this.rootView.findViewById(R.id.layout_fresh);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                infoFlowAdapter = new InfoFlowAdapter(this.dataList, activity);
            } else {
                // Without an activity there is no adapter, so the list gets none and the load-more
                // setup below is skipped.
                infoFlowAdapter = null;
            }
            this.adapter = infoFlowAdapter;
            if (infoFlowAdapter != null) {
                infoFlowAdapter.setAnimationEnable(true);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(this.adapter);
            this.cpuManager = new NativeCPUManager(getActivity(), WeatherKeys.BAIDU_CPU_APP_ID, new NativeAdListener(this, swipeRefreshLayout));
            InfoFlowAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                BaseLoadMoreModule loadMoreModule = currentAdapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.setOnLoadMoreListener(new LoadMoreListener(this));
                    // enable load more; the module adds or removes the footer to match
                    loadMoreModule.setEnableLoadMore(true);
                }
            }
            swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
            // Requests the first page as soon as the view is built.
            loadAd(this.page);
        }
        return this.rootView;
    }
}
