/*
 * Checks the app.base.util.StringUtils helpers by their exact output: joiners that return a String
 * or a StringBuilder, appenders that grow a builder the caller owns, a number helper and a JSON
 * helper, holder factories, and logging helpers whose output is read back from Robolectric's
 * ShadowLog. The Robolectric runner is needed because the inputs are Android objects and the logs
 * go through android.util.Log. Where an input is an object, the expected text is built from that
 * same object's toString or accessor, so no Android text format is hard-coded.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Xml;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.base.util.StringUtils;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.d_2;
import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test
    public void concatenatingHelpersJoinTheirPartsInOrder() {
        // A real Fragment is passed so the result can be checked against that instance's own
        // toString.
        Fragment f = new Fragment();
        assertEquals("ab", StringUtils.concatTwo("a", "b"));
        assertEquals("a7", StringUtils.concatIntPair("a", 7));
        // 9000000000 is beyond int range, so the long must reach the text without being narrowed.
        assertEquals("a9000000000", StringUtils.concatLong("a", 9000000000L));
        assertEquals("abc", StringUtils.concatThree("a", "b", "c"));
        // A negative int keeps its sign, so "a" + -1 + "b" gives "a-1b".
        assertEquals("a-1b", StringUtils.concatInt("a", -1, "b"));
        assertEquals("f:/tmp/x", StringUtils.concatFile("f:", new File("/tmp/x")));
        assertEquals("<" + f + ">", StringUtils.concatFragment("<", f, ">"));
        assertEquals("ab", StringUtils.concatToBuilder("a", "b").toString());
        assertEquals("abc", StringUtils.concatThreeToBuilder("a", "b", "c").toString());
        assertEquals("a2b", StringUtils.buildWithInt("a", 2, "b").toString());
        // Text and ints alternate here: n, 1, " of ", 2 and "." join to "n1 of 2.".
        assertEquals("n1 of 2.", StringUtils.buildFiveParts("n", 1, " of ", 2, ".").toString());
        assertEquals("a", StringUtils.newBuilder("a").toString());
    }

    @Test
    public void appendingHelpersGrowTheCallersBuilder() throws Exception {
        // One builder is used for every step below, so each expected value holds all earlier
        // appends, and reordering the steps changes every one of them.
        StringBuilder sb = new StringBuilder("x");
        // appendInt and appendTwo must return the builder's whole text as a String, because "x1y"
        // never equals a StringBuilder.
        assertEquals("x1y", StringUtils.appendInt(sb, 1, "y"));
        assertEquals("x1yab", StringUtils.appendTwo(sb, "a", "b"));
        StringUtils.appendThree(sb, "c", "d", "e");
        assertEquals("x1yabcde", sb.toString());
        // d_2.a() gives the same id for the whole process, so a separate call can build the
        // expected text.
        assertEquals("x1yabcde" + d_2.a() + "!", StringUtils.appendDeviceId(sb, "!"));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        // next() moves the parser onto the start tag, so the position description is read in the
        // same state the helper sees.
        parser.next();
        assertEquals("p" + parser.getPositionDescription() + ";", StringUtils.appendParserPosition(parser, new StringBuilder("p"), ";"));

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // exceptionLabel is not public, so it is read by reflection.
        Method label = RecyclerView.class.getDeclaredMethod("exceptionLabel");
        label.setAccessible(true);
        assertEquals("e" + label.invoke(list), StringUtils.appendExceptionLabel(list, new StringBuilder("e")));
    }

    @Test
    public void numbersAndRefs() throws Exception {
        assertEquals(2.5f, StringUtils.scaleAndOffset(5, 2, 0.5f, 1), 0f);
        // A key in the JSON wins over the fallback string: k holds 5, so the result is 5, not 3.
        // When the key is missing the fallback is parsed, so "x" throws.
        assertEquals(5, StringUtils.optIntFromString("3", new JSONObject().put("k", 5), "k"));
        assertEquals(3, StringUtils.optIntFromString("3", new JSONObject(), "k"));
        assertThrows(NumberFormatException.class, () -> StringUtils.optIntFromString("x", new JSONObject(), "k"));
        // New holders start at the default value: null for the object holder, 0 for the int
        // holder.
        assertNull(StringUtils.newObjectRef("o").element);
        assertEquals(0, StringUtils.newIntRef("o").element);
        assertThrows(NullPointerException.class, () -> StringUtils.newIntRef(null));
    }

    @Test
    public void logHelpersWriteThroughTheSdkLoggers() {
        StringUtils.logBoolean("ok ", true, "T");
        StringUtils.logAppendInt(new StringBuilder("n"), 4, "T");
        StringUtils.logAppend(new StringBuilder("s"), "t", "T");
        StringUtils.logConcat("c", "d", "T");
        StringUtils.logConcatInt("i", 5, "T");
        Fragment f = new Fragment();
        StringUtils.logFragment(new StringBuilder("f "), f, "T");
        List<String> logged = new ArrayList<>();
        // Only messages under tag T are kept, in call order, which shows each helper joining its
        // parts with no separator.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) logged.add(item.msg);
        assertEquals(List.of("ok true", "n4", "st", "cd", "i5", "f " + f), logged);

        StringUtils.logException(new IllegalStateException("boom"));
        // The stack trace written under BaiduMobAds carries the exception's class and message.
        assertTrue(ShadowLog.getLogsForTag("BaiduMobAds").get(0).msg.contains("IllegalStateException: boom"));
        AdTemplate ad = new AdTemplate();
        StringUtils.reportAd(90009005L, ad);
        assertEquals("report action 90009005 " + ad, ShadowLog.getLogsForTag("KsReport").get(0).msg);
    }
}
