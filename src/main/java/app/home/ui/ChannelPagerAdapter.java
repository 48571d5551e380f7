/*
 * Serves a fixed list of fragments as the pages of a ViewPager2, hosted in the given fragment's
 * child fragment manager and lifecycle, where page i is simply the i-th entry of the list.
 */
package app.home.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ChannelPagerAdapter extends FragmentStateAdapter {
    @NotNull
    public final ArrayList<Fragment> fragments;

    public ChannelPagerAdapter(NewsFragment newsFragment, ArrayList<Fragment> fragments, Fragment fragment) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragments = fragments;
    }

    @Override
    @NotNull
    public final Fragment createFragment(int i) {
        // The list must cover every position up to getItemCount, or get throws.
        return this.fragments.get(i);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }
}
