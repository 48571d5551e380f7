/*
 * Checks that HomeActivity keeps all four screens added and switches between them by hiding, so
 * exactly one screen is visible and only its tab is selected. The click order 2, 3, 1, 0 moves
 * both forward and backward and ends back at the start.
 */
package com.valnevex.weather.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.android.sys.dove.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Index i must match activity.getScreens().get(i), since assertShown pairs them.
     */
    private static final int[] TABS = {R.id.tab_weather, R.id.tab_day, R.id.tab_news, R.id.tab_video};

    @Test
    public void launcherStartsOnHomeAndSwitchesScreens() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertShown(activity, 0);
        for (int i : new int[]{2, 3, 1, 0}) {
            activity.findViewById(TABS[i]).performClick();
            assertShown(activity, i);
        }
    }

    /**
     * Every screen stays added; only the screen at index is visible, and only its tab is selected.
     */
    private static void assertShown(HomeActivity activity, int index) {
        for (int i = 0; i < TABS.length; i++) {
            Fragment screen = activity.getScreens().get(i);
            assertTrue(screen.isAdded());
            assertEquals(i != index, screen.isHidden());
            assertEquals(i == index, activity.findViewById(TABS[i]).isSelected());
        }
    }
}
