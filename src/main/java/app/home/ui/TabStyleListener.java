/*
 * Styles tabs that have custom title views and drives the pager from tab selection. A deselected
 * tab's title takes color_666666 at 16sp, the selected one takes color_0a59f7 at 18sp, and
 * selecting a tab moves the pager to the same position with a smooth scroll. Tabs without a custom
 * view or without a tv_title view get no styling but still move the pager.
 */
package app.home.ui;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.android.sys.dove.R;
import com.google.android.material.tabs.TabLayout;
import com.valnevex.weather.app.WeatherApp;

import org.jetbrains.annotations.Nullable;

public final class TabStyleListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager2 pager;

    public TabStyleListener(ViewPager2 viewPager) {
        this.pager = viewPager;
    }

    @Override
    public final void onTabUnselected(@Nullable TabLayout.Tab tab) {
        View view;
        TextView textView = null;
        // A null tab, a tab without a custom view, or a custom view without tv_title leaves
        // textView null, and both style steps are skipped.
        if (!(tab == null || (view = tab.getCustomView()) == null)) {
            textView = view.findViewById(R.id.tv_title);
        }
        if (textView != null) {
            Context context = WeatherApp.getInstance();
            // API 23 and later use ContextCompat. Older versions fall back to Resources.getColor.
            textView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.getColor(context, R.color.color_666666) : context.getResources().getColor(R.color.color_666666));
        }
        if (textView != null) {
            // Unselected tabs use 16sp and the selected tab 18sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        }
    }

    @Override
    public final void onTabSelected(@Nullable TabLayout.Tab tab) {
        View view;
        TextView textView = null;
        if (!(tab == null || (view = tab.getCustomView()) == null)) {
            textView = view.findViewById(R.id.tv_title);
        }
        if (textView != null) {
            Context context = WeatherApp.getInstance();
            textView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.getColor(context, R.color.color_0a59f7) : context.getResources().getColor(R.color.color_0a59f7));
        }
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        }
        if (tab != null) {
            // Runs on every selection, including selections made in code, so the pager follows any
            // tab change.
            this.pager.setCurrentItem(tab.getPosition(), true);
        }
    }

    /**
     * Tapping the tab that is already selected changes neither its style nor the page.
     */
    @Override
    public final void onTabReselected(@Nullable TabLayout.Tab tab) {
    }
}
