/*
 * Robolectric tests for picking, adding and removing saved cities. setUp writes topcity.json with
 * ten ids into a temporary folder served by WeatherServer, points HttpManager at it and registers
 * this test on EventBus, so onEvent counts "city_change" posts in changes; tearDown undoes all
 * three. picker saves the given ids, opens LocationPickActivity and waits for the hot grid's
 * adapter, while rows, names and tap drain the main looper first so RecyclerView children match
 * the latest data. Assertions read the saved ids back through LocationStore, check the change
 * count and check whether the activity finished.
 */
package com.valnevex.weather.location

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.event.CityWeatherEvent
import app.weather.feature.storage.LocationStore
import com.android.sys.dove.R
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.location.added.LocationAddedActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.weather.WeatherServer

@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: WeatherServer
    /**
     * Starts at 0 in every test, because JUnit makes a new instance for each test method.
     */
    private var changes = 0
    /**
     * The top level of the all-cities list, in the order the tests expect.
     */
    private val provinces = listOf("北京", "上海", "天津", "重庆", "浙江", "广东", "江苏", "四川")

    /**
     * Only "city_change" is counted; other tags are ignored.
     */
    @Subscribe fun onEvent(e: CityWeatherEvent) { if (e.isTag("city_change")) changes++ }

    @Before fun setUp() {
        // For these ten ids the tests expect nine names in the hot grid.
        val ids = listOf(101190401, 101280101, 101010100, 101210101, 101040100, 101020200, 101030100, 101280601, 101270101, 101190101)
        // Builds {"topCityList":[{"id":"..."}, ...]} with each id written as a string.
        tmp.newFile("topcity.json").writeText("""{"topCityList":[${ids.joinToString(",") { "{\"id\":\"$it\"}" }}]}""")
        server = WeatherServer(tmp.root.toPath(), 0)
        HttpManager.baseUrl = server.baseUrl()
        // Needs the @Subscribe method above; tearDown unregisters so later tests are not counted
        // here.
        EventBus.getDefault().register(this)
    }

    @After fun tearDown() {
        EventBus.getDefault().unregister(this)
        HttpManager.baseUrl = null
        server.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Activity.rv(id: Int): RecyclerView = findViewById(id)!!
    private fun rows(rv: RecyclerView): List<View> { idle(); return (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun names(rv: RecyclerView, id: Int = R.id.tv_location_name) =
        rows(rv).map { it.findViewById<TextView>(id).text.toString() }
    /**
     * first() throws if no row shows that name; the looper is drained after the click so the work
     * it posted runs.
     */
    private fun tap(rv: RecyclerView, name: String, id: Int = R.id.tv_location_name) {
        rows(rv).first { it.findViewById<TextView>(id).text.toString() == name }.performClick(); idle()
    }
    /**
     * Saves the ids before the activity is built, so the picker sees them as already chosen.
     */
    private fun picker(vararg saved: Long): LocationPickActivity {
        LocationStore.saveLocationIds(saved.toList())
        return hotReady(Robolectric.buildActivity(LocationPickActivity::class.java).setup().get())
    }
    private fun hotReady(a: LocationPickActivity): LocationPickActivity {
        // Waits up to about 1 s; it does not fail if the adapter stays null, which the
        // unreachable-list test relies on.
        repeat(50) { if (a.rv(R.id.rcv_hot).adapter == null) { Thread.sleep(20); idle() } }
        return a
    }
    private fun returnText(a: Activity) = a.findViewById<TextView>(R.id.tv_return)

    @Test fun pickCityFromHotGridAndAllLevels() {
        val a = picker(101010100)
        assertEquals(listOf("苏州", "广州", "北京", "杭州", "重庆", "闵行", "天津", "深圳", "成都"), names(a.rv(R.id.rcv_hot)))
        val all = a.rv(R.id.rcv_all)
        assertEquals(provinces, names(all))
        assertEquals(View.GONE, returnText(a).visibility)
        // A tap on a province replaces the list with its cities; a tap on a city lists the city
        // itself first, followed by its districts.
        tap(all, "浙江")
        assertEquals(listOf("杭州", "宁波", "温州"), names(all))
        tap(all, "杭州")
        assertEquals(listOf("杭州", "萧山", "桐庐"), names(all))
        tap(all, "萧山")
        // The picked id is appended after those already saved; one "city_change" is posted and the
        // picker finishes.
        assertEquals(listOf(101010100L, 101210102L), LocationStore.getLocationIds())
        assertEquals(1, changes)
        assertTrue(a.isFinishing)

        // A second pick from the hot grid appends as well and raises the count to 2.
        val b = picker(101010100, 101210102)
        tap(b.rv(R.id.rcv_hot), "深圳")
        assertEquals(listOf(101010100L, 101210102L, 101280601L), LocationStore.getLocationIds())
        assertEquals(2, changes)
        assertTrue(b.isFinishing)
    }

    /**
     * Each route, whether the hot grid, the all-cities list or search, picks an id that is already
     * saved: the picker still finishes, but the ids stay as they were and nothing is posted.
     */
    @Test fun pickingSavedCityKeepsIdsOnceAndPostsNothing() {
        val a = picker(101210101, 101030200)
        tap(a.rv(R.id.rcv_hot), "杭州")
        assertTrue(a.isFinishing)
        val b = picker(101210101, 101030200)
        tap(b.rv(R.id.rcv_all), "天津")
        tap(b.rv(R.id.rcv_all), "武清")
        assertTrue(b.isFinishing)
        val c = picker(101210101, 101030200)
        c.findViewById<EditText>(R.id.edt_search).setText("杭")
        tap(c.rv(R.id.rcv_search_by_key), "杭州", R.id.tv_search_name)
        assertTrue(c.isFinishing)
        assertEquals(listOf(101210101L, 101030200L), LocationStore.getLocationIds())
        assertEquals(0, changes)
    }

    @Test fun returnStepsUpAndMunicipalitiesSkipCities() {
        val a = picker()
        val all = a.rv(R.id.rcv_all)
        // Each municipality opens straight onto a list that starts with its own name and has more
        // than one row; return then goes back to the provinces.
        for (m in listOf("北京", "天津", "上海", "重庆")) {
            tap(all, m)
            assertEquals(m, names(all)[0])
            assertTrue(names(all).size > 1)
            assertEquals(View.VISIBLE, returnText(a).visibility)
            returnText(a).performClick()
            assertEquals(provinces, names(all))
            assertEquals(View.GONE, returnText(a).visibility)
        }
        tap(all, "广东")
        tap(all, "广州")
        assertEquals(listOf("广州", "番禺", "从化"), names(all))
        returnText(a).performClick()
        // Return goes up one level at a time: from 广州's districts back to 广东's cities, with return
        // still visible, then to the provinces.
        assertEquals(listOf("广州", "深圳"), names(all))
        assertEquals(View.VISIBLE, returnText(a).visibility)
        returnText(a).performClick()
        assertEquals(provinces, names(all))
    }

    @Test fun searchListsMatchesHighlightsKeywordAndPicks() {
        val a = picker(101010100)
        val edit = a.findViewById<EditText>(R.id.edt_search)
        val list = a.rv(R.id.rcv_search_by_key)
        // Types the key and expects exactly these names, each carrying one colour span.
        fun search(key: String, vararg expect: String) {
            edit.setText(key)
            assertEquals(expect.toList(), names(list, R.id.tv_search_name))
            for (row in rows(list)) {
                val name = row.findViewById<TextView>(R.id.tv_search_name).text as Spanned
                val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
                // The span ends where the key ends; for example "浦东" in "浦东新区" ends at 2.
                assertEquals(key, name.substring(0, name.getSpanEnd(span)))
            }
        }
        search("宝", "宝山", "宝坻")
        search("浦东", "浦东新区")
        // A key with a trailing space, like the empty key, is expected to list no rows.
        search("杭 ")
        search("")
        search("无", "无锡")
        // Picking a search result appends its id, posts once and finishes.
        tap(list, "无锡", R.id.tv_search_name)
        assertEquals(listOf(101010100L, 101190201L), LocationStore.getLocationIds())
        assertEquals(1, changes)
        assertTrue(a.isFinishing)
    }

    @Test fun unreachableTopListLeavesHotGridEmpty() {
        // Closed before the picker opens, so the top-city request cannot be answered.
        server.close()
        val a = picker()
        assertNull(a.rv(R.id.rcv_hot).adapter)
        // The province list still fills without the server.
        assertEquals(provinces, names(a.rv(R.id.rcv_all)))
    }

    @Test fun savedCitiesEditRemoveReloadAndAdd() {
        LocationStore.saveLocationIds(listOf(101210101L, 101010100L, 101280101L))
        val ctl = Robolectric.buildActivity(LocationAddedActivity::class.java).setup()
        val a = ctl.get()
        val list = a.rv(R.id.rcv_added)
        val edit = a.findViewById<TextView>(R.id.tv_edit)
        // Rows follow the saved order, and remove buttons stay hidden until edit mode is on.
        assertEquals(listOf("杭州", "北京", "广州"), names(list, R.id.tv_added_name))
        assertEquals(View.GONE, rows(list)[1].findViewById<View>(R.id.tv_remove).visibility)
        edit.performClick()
        assertEquals("完成", edit.text.toString())
        // Removing row 1 deletes that id from the store and posts one change.
        rows(list)[1].findViewById<View>(R.id.tv_remove).performClick()
        assertEquals(listOf(101210101L, 101280101L), LocationStore.getLocationIds())
        assertEquals(listOf("杭州", "广州"), names(list, R.id.tv_added_name))
        assertEquals(1, changes)
        // A second click on edit leaves edit mode and hides the remove buttons again.
        edit.performClick()
        assertEquals("编辑", edit.text.toString())
        assertEquals(View.GONE, rows(list)[0].findViewById<View>(R.id.tv_remove).visibility)
        a.findViewById<View>(R.id.ll_add_city).performClick()
        // Paused while the picker runs and resumed after it, when the list shows the newly added
        // city at the end.
        ctl.pause()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(LocationPickActivity::class.java.name, intent.component!!.className)
        tap(hotReady(Robolectric.buildActivity(LocationPickActivity::class.java, intent).setup().get()).rv(R.id.rcv_hot), "北京")
        ctl.resume()
        assertEquals(listOf("杭州", "广州", "北京"), names(list, R.id.tv_added_name))
        assertEquals(2, changes)
    }

    /**
     * With five cities saved, add shows the location_tip_more_5 toast, starts nothing and keeps
     * the activity open.
     */
    @Test fun addingWithFiveSavedShowsTipInsteadOfPicker() {
        LocationStore.saveLocationIds(listOf(101010100L, 101020100L, 101030100L, 101040100L, 101210101L))
        val a = Robolectric.buildActivity(LocationAddedActivity::class.java).setup().get()
        a.findViewById<View>(R.id.ll_add_city).performClick()
        assertEquals(a.getString(R.string.location_tip_more_5), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(a.isFinishing)
    }
}
