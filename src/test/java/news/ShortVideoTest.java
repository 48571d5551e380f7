/*
 * Opens the short-video tab and checks the scene text in the first child of video_fragment. It
 * then pauses and resumes the activity and reads the ShadowLog entries tagged "ShortVideoTag". The
 * expected list shows that playback starts once when the screen is shown, then logs exactly one
 * pause and one resume, in the same order as the lifecycle calls.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.sys.dove.R;
import com.valnevex.weather.home.activity.HomeActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    @Test
    public void shortVideoShowsTheScenePageAndLogsPlayback() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        activity.findViewById(R.id.tab_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup box = activity.findViewById(R.id.video_fragment);
        assertEquals("短视频 90009005 · 90009005-1", ((TextView) box.getChildAt(0)).getText().toString());

        // Drives the activity lifecycle, which the video screen is expected to mirror in its
        // playback log.
        controller.pause().resume();
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShortVideoTag")) logged.add(item.msg);
        assertEquals(List.of("onVideoPlayStart", "onVideoPlayPaused", "onVideoPlayResume"), logged);
    }
}
