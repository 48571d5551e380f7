/*
 * Runs as a Robolectric test that prints rather than asserts, so it shows what a person would see
 * on each home screen. It reads the data directory and city ids from system properties, points
 * HttpManager at a WeatherServer over that directory, and saves the ids through LocationStore
 * before the activity is built. Then it clicks each tab in turn, lets the main looper and
 * background work settle, and dumps every visible TextView as an indented tree, one level deeper
 * per ViewGroup.
 */
package com.android.sys.dove;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.weather.feature.storage.LocationStore;
import com.valnevex.weather.home.activity.HomeActivity;
import com.valnevex.weather.http.base.HttpManager;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.weather.WeatherServer;

/**
 * Starts the app in its host here, Robolectric: the weather stand-in serves stubs/weather-data, the
 * city ids given in -Dcities are stored as the user's earlier picks, the launcher is created from
 * the manifest, and what each of its four screens shows is printed as text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * TABS and NAMES are parallel: index i pairs a tab id with its printed heading, and the loop
     * is bounded by TABS.length, so NAMES must be at least as long.
     */
    private static final int[] TABS = {R.id.tab_weather, R.id.tab_day, R.id.tab_news, R.id.tab_video};
    private static final String[] NAMES = {"首页 (home)", "详情 (day detail)", "资讯 (news)", "视频 (short video)"};

    @Test
    public void start() throws Exception {
        String data = System.getProperty("weather.data", "../stubs/weather-data");
        // try-with-resources closes the server only after all four screens have been printed.
        try (WeatherServer server = new WeatherServer(Paths.get(data).toAbsolutePath(), 0)) {
            // Set before buildActivity, so any request made while the activity is set up goes to
            // this server.
            HttpManager.setBaseUrl(server.baseUrl());
            List<Long> ids = new ArrayList<>();
            // Example: the default gives [101010100, 101020100]; "1, ,2" gives [1, 2] because
            // blank parts are skipped and the others trimmed; a non-numeric part throws
            // NumberFormatException and ends the run.
            for (String id : System.getProperty("cities", "101010100,101020100").split(",")) {
                if (!id.isBlank()) ids.add(Long.parseLong(id.trim()));
            }
            // Saved before the launcher is created, so the home screen starts with these cities.
            LocationStore.INSTANCE.saveLocationIds(ids);
            // setup() takes the activity through create, start and resume, so the screens exist
            // before any tab is clicked.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            for (int i = 0; i < TABS.length; i++) {
                activity.findViewById(TABS[i]).performClick();
                settle();
                System.out.println("==== " + NAMES[i] + " ====");
                print(activity.findViewById(R.id.home_container), "");
            }
        }
    }

    /** Lets the requests come back and the main thread run what they posted. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms real sleep, which gives background threads time, followed by
        // 100 ms of virtual looper time, which runs posted and delayed tasks that have come due;
        // about 1 s of wall time in total.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Depth-first walk; each level of nesting adds two spaces to the indent.
     */
    private static void print(View view, String indent) {
        // Filled with the view's x and y on screen; only x is used, to tell whether the view lies
        // outside the screen width.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        // Pages and columns scrolled off to the side are not on the screen.
        if (view.getVisibility() != View.VISIBLE || at[0] >= screenWidth || at[0] + view.getWidth() <= 0) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                // Newlines become " | " so each view stays on one line; "[selected]" marks
                // selected views such as the current tab.
                System.out.println(indent + text.toString().replace("\n", " | ") + (view.isSelected() ? "  [selected]" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
