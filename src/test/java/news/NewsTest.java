/*
 * Robolectric tests for the news screen: its sixteen channel tabs, one feed fragment per channel,
 * the paging footer and refresh. openNews launches HomeActivity, clicks the news tab and takes the
 * NewsFragment from screen index 2, along with its TabLayout and ViewPager2. Feed titles follow
 * the form "频道<id> 第<page>页 第<n>条", which lets the tests tell the channel and page of each row.
 * Loading is driven by scrolling, or by calling the fragment's listeners and loadAd directly,
 * followed by draining the main looper.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.home.ui.LoadMoreListener;
import app.home.ui.NativeAdListener;
import app.home.ui.NewsChannelFragment;
import app.home.ui.NewsFragment;
import app.home.ui.RefreshListener;
import com.android.sys.dove.R;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.valnevex.weather.home.activity.HomeActivity;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    NewsFragment news;
    TabLayout tabs;
    ViewPager2 pager;

    @Before
    public void openNews() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.tab_news).performClick();
        idle();
        news = (NewsFragment) activity.getScreens().get(2);
        tabs = news.requireView().findViewById(R.id.tab_channel);
        pager = news.requireView().findViewById(R.id.pager_news);
    }

    static void idle() {
        // Drains the main looper three times in a row.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns "title colour size"; for example, the selected tab reads "推荐 ff0a59f7 18.0" and an
     * unselected one uses ff666666 at 16.0.
     */
    String style(int tab) {
        TextView t = tabs.getTabAt(tab).getCustomView().findViewById(R.id.tv_title);
        return t.getText() + " " + Integer.toHexString(t.getCurrentTextColor()) + " " + t.getTextSize();
    }

    /**
     * Looks up the child fragment by channelId and returns null if none matches; every child is
     * cast, so a child of any other type throws ClassCastException.
     */
    NewsChannelFragment channel(int id) {
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if (((NewsChannelFragment) f).channelId == id) return (NewsChannelFragment) f;
        }
        return null;
    }

    /**
     * child is the index of a laid-out view, not an adapter position.
     */
    static String row(NewsChannelFragment c, int child) {
        RecyclerView list = c.requireView().findViewById(R.id.list_info_flow);
        return ((TextView) list.getChildAt(child).findViewById(R.id.tv_info_title)).getText().toString();
    }

    static LoadMoreStatus footer(NewsChannelFragment c) {
        return c.adapter.getLoadMoreModule().getLoadMoreStatus();
    }

    @Test
    public void newsShowsSixteenChannelsAndEachTabItsOwnFeed() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) names.append(style(i).split(" ")[0]);
        // The sixteen titles joined in tab order.
        assertEquals("推荐娱乐视频热讯健康军事母婴生活游戏汽车财经科技热点图集搞笑体育", names.toString());
        assertEquals("推荐 ff0a59f7 18.0", style(0));
        assertEquals("娱乐 ff666666 16.0", style(1));
        // Channel 1022 backs the first tab, and its first row is page 1, item 1.
        assertEquals("频道1022 第1页 第1条", row(channel(1022), 0));

        // Clicking tab 3 moves the pager to 3, restyles both tabs and loads channel 1081.
        tabs.getTabAt(3).view.performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("热讯 ff0a59f7 18.0", style(3));
        assertEquals("推荐 ff666666 16.0", style(0));
        assertEquals("频道1081 第1页 第1条", row(channel(1081), 0));
    }

    @Test
    public void swipingSelectsAndStylesTheTabAndLoadsThatChannel() {
        // Moving the pager selects tab 15 in the strip and loads channel 1002.
        pager.setCurrentItem(15);
        idle();
        assertEquals(15, tabs.getSelectedTabPosition());
        assertEquals("体育 ff0a59f7 18.0", style(15));
        assertEquals("推荐 ff666666 16.0", style(0));
        assertEquals("频道1002 第1页 第1条", row(channel(1002), 0));
    }

    @Test
    public void reachingTheEndLoadsNextPagesUntilAnErrorFailsTheFooter() {
        NewsChannelFragment c = channel(1022);
        RecyclerView list = c.requireView().findViewById(R.id.list_info_flow);
        for (int page = 2; page <= 6; page++) {
            // Scrolling to the last row asks for the next page of 10 rows.
            list.scrollToPosition(c.adapter.getItemCount() - 1);
            idle();
            // Example: on page 3 there are 30 rows, the last titled "第3页 第10条", and the footer
            // shows Complete; on page 6 the count stays 50 and the footer shows Fail.
            int rows = Math.min(page, 5) * 10;
            assertEquals(rows, c.dataList.size());
            assertEquals("频道1022 第" + Math.min(page, 5) + "页 第10条", c.dataList.get(rows - 1).getData().getTitle());
            assertEquals(page < 6 ? LoadMoreStatus.Complete : LoadMoreStatus.Fail, footer(c));
            // Neither loading flag is left set, whether the load succeeded or failed.
            assertFalse(c.isAdLoading || c.isLoadingMore);
        }
    }

    @Test
    public void anEmptyLoadMoreResultFailsTheFooter() {
        NewsChannelFragment c = channel(1022);
        // Calls the load-more listener and then reports an empty ad result, so the load clears its
        // flag and fails the footer.
        new LoadMoreListener(c).onLoadMore();
        new NativeAdListener(c, c.requireView().findViewById(R.id.layout_fresh)).onAdLoaded(new ArrayList<>());
        assertFalse(c.isLoadingMore);
        assertEquals(LoadMoreStatus.Fail, footer(c));
    }

    @Test
    public void refreshEmptiesAndAsksTheNextPageAndPendingLoadsAreDropped() {
        NewsChannelFragment c = channel(1022);
        // Each loadAd call adds one page of 10 rows and advances page by one, giving 20 rows and
        // page 3.
        c.loadAd(c.page);
        c.loadAd(c.page);
        idle();
        assertEquals(20, c.dataList.size());
        assertEquals(3, c.page);

        SwipeRefreshLayout layout = c.requireView().findViewById(R.id.layout_fresh);
        layout.setRefreshing(true);
        new RefreshListener(c).onRefresh();
        new RefreshListener(c).onRefresh();
        // Both refreshes empty the list at once.
        assertEquals(0, c.dataList.size());
        // the emptied list scrolls before the next page comes
        ((RecyclerView) c.requireView().findViewById(R.id.list_info_flow)).scrollBy(0, 3000);
        idle();
        // Only 10 rows arrive despite two refreshes, and they are page 4, so numbering continues
        // after the two earlier pages instead of restarting.
        assertEquals(10, c.dataList.size());
        assertEquals("频道1022 第4页 第1条", row(c, 0));
        assertFalse(layout.isRefreshing());

        new RefreshListener(c).onRefresh();
        idle();
        // After this refresh the list stays empty and no ad load or refresh indicator remains
        // active.
        assertEquals(0, c.dataList.size());
        assertFalse(c.isAdLoading || layout.isRefreshing());
    }
}
