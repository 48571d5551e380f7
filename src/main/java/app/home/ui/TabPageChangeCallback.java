/*
 * Keeps the tab strip in step with swipes by selecting the tab at the new page position; a
 * position with no tab is ignored.
 */
package app.home.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final TabLayout tabLayout;

    public TabPageChangeCallback(TabLayout layout) {
        this.tabLayout = layout;
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout.Tab tab = this.tabLayout.getTabAt(i);
        if (tab != null) {
            tab.select();
        }
    }
}
