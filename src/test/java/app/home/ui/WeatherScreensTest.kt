/*
 * Robolectric tests for the home weather screen, its per-city pages and the day-detail screen.
 * setUp writes a JSON file for two cities under a temporary folder, serves that folder through
 * WeatherServer, points HttpManager at it and saves both ids as the user's cities; tearDown tears
 * the activity down, closes the server and clears the base URL. Tests launch HomeActivity, poll
 * with until() while draining the main looper, and read views through short helpers. Rewriting a
 * city's file mid-test and then running the page's refresh listener makes the server return new
 * data.
 */
package app.home.ui

import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.home.adapter.DailyAdapter
import app.home.adapter.DailyAdapter2
import app.home.adapter.DayDetailAdapter
import app.home.event.CityWeatherEvent
import app.home.util.WeatherKeys
import app.weather.feature.storage.LocationStore
import com.android.sys.dove.R
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valnevex.weather.home.activity.HomeActivity
import com.valnevex.weather.home.activity.IndicesDetActivity
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.http.entity.weather.WeatheBean
import com.valnevex.weather.location.added.LocationAddedActivity
import com.valnevex.weather.setting.SettingActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.weather.WeatherServer

@RunWith(RobolectricTestRunner::class)
class WeatherScreensTest {
    /**
     * JUnit rule that creates a fresh folder for each test and deletes it afterwards, so files
     * written by one test never reach another.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val bj = 101010100L
    private val sh = 101020200L
    private lateinit var server: WeatherServer
    /**
     * Nullable so tearDown only tears down an activity when a test actually launched one.
     */
    private var home: ActivityController<HomeActivity>? = null

    /**
     * One daily forecast with every field derived from d. For d=2: tempMin "-2", tempMax "2",
     * sunrise "06:02", moonrise "12:00", textDay "晴2", windScaleDay "2", pressure "1002". Only
     * single digits keep fields built by appending d, such as the two-digit sunrise minutes, well
     * formed.
     */
    private fun day(d: Int) = """{"fxDate":"2026-01-0$d","sunrise":"06:0$d","sunset":"17:0$d","moonrise":"1$d:00","moonset":"2$d:00","tempMin":"-$d","tempMax":"$d","iconDay":"100","textDay":"晴$d","windDirDay":"北风","windScaleDay":"$d","humidity":"$d","precip":"$d.0","pressure":"100$d","vis":"$d","uvIndex":"$d"}"""

    // the city's weather: "now" with the given code and temperature t, the other sections ok
    private fun weather(id: Long, nowCode: Int, t: Int, days: Int = 3) = tmp.root.resolve("weather/$id.json").run {
        // Creates the weather/ subfolder, since the file is written to weather/<id>.json under the
        // temporary root.
        parentFile.mkdirs()
        // humidity is "4" followed by t, so t=5 shows as "湿度 45%". indices always holds nine
        // entries whose category is "c" followed by t, which reveals which write a shown index
        // came from; days sets how many daily entries there are, and 0 gives an empty array.
        writeText("""{"now":{"code":$nowCode,"dat":{"now":{"temp":"$t","text":"晴","windDir":"北风","windScale":"3","humidity":"4$t"}}},""" +
            """"hour":{"code":0,"dat":{"hourly":[{"fxTime":"2026-01-01T10:00+08:00","temp":"$t"},{"fxTime":"2026-01-01T11:00+08:00","temp":"$t"}]}},""" +
            """"days":{"code":0,"dat":{"daily":[${(1..days).joinToString(",") { day(it) }}]}},""" +
            """"indices":{"code":0,"dat":{"daily":[${(1..9).joinToString(",") { """{"type":"$it","name":"i$it","category":"c$t"}""" }}]}}}""")
    }

    @Before fun setUp() {
        weather(bj, 0, 5)
        // sh gets "now" code 402, which the tests expect to leave that page's tv_temp empty while
        // its other sections still fill.
        weather(sh, 402, 7)
        server = WeatherServer(tmp.root.toPath(), 0)
        HttpManager.baseUrl = server.baseUrl()
        // The order of this list is the order of the pages and of the indicator dots.
        LocationStore.saveLocationIds(listOf(bj, sh))
    }

    @After fun tearDown() {
        // The safe calls skip teardown when the test never launched an activity.
        home?.pause()?.stop()?.destroy()
        server.close()
        // HttpManager.baseUrl is static, so it is cleared here to keep this server's URL out of
        // other test classes.
        HttpManager.baseUrl = null
    }

    private fun until(c: () -> Boolean) {
        // Checks up to 50 times; on each miss it sleeps 20 ms so the server and background threads
        // can answer, then runs the tasks posted to the main looper, about 1 s in all. The final
        // assertTrue fails the test if the condition never held.
        repeat(50) { if (c()) return; Thread.sleep(20); shadowOf(getMainLooper()).idle() }
        assertTrue(c())
    }

    private fun launch() = Robolectric.buildActivity(HomeActivity::class.java).also { home = it }.setup().get()
    /**
     * screens[0] is the home fragment that holds the city pager.
     */
    private fun HomeActivity.homeView() = screens[0].requireView()
    /**
     * Picks the child fragment whose "locationId" argument equals id; first() throws if none
     * matches, and requireView() throws if its view has not been created.
     */
    private fun HomeActivity.page(id: Long) = (screens[0] as WeatherDetFragment2).childFragmentManager.fragments
        .first { it.arguments?.getLong("locationId") == id }.requireView()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.texts(vararg ids: Int) = ids.map { text(it) }
    private fun View.adapter(id: Int) = findViewById<RecyclerView>(id).adapter!!
    /**
     * Drains the looper first so the RecyclerView has laid out and bound its rows; the !! fails if
     * position i still has no view holder.
     */
    private fun View.item(id: Int, i: Int) = shadowOf(getMainLooper()).idle().let { findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(i)!!.itemView }
    /**
     * One flag per indicator dot, true when its background came from the selected drawable; for
     * example [true, false] means the first of two pages is current.
     */
    private fun View.dots() = (findViewById<ViewGroup>(R.id.indicator)).run {
        (0 until childCount).map { shadowOf(getChildAt(it).background).createdFromResId == R.drawable.indicator_action_point_select }
    }
    // the page's own refresh listener, as a pull runs it
    private fun View.pullToRefresh() = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .let { (it.get(findViewById(R.id.swipeRefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
    /**
     * Pops the next started intent, so each call consumes one; the tests dereference it with !!,
     * which fails if nothing was started.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    /**
     * Switches to screen 1 and waits until both pages have loaded and the day strip holds three
     * days, matching the days=3 default of weather().
     */
    private fun detail(a: HomeActivity) = a.screens[1].requireView().also { d ->
        a.showScreen(1)
        until { loaded(a) && d.adapter(R.id.recycler_view).itemCount == 3 }
    }
    // both pages filled, so both "city_weather_complete" events were posted
    private fun loaded(a: HomeActivity) = a.page(sh).text(R.id.tv_day_temp_night).isNotEmpty() && a.page(bj).text(R.id.tv_temp) == "5"
    /**
     * Per-day selection flags of the day strip, in strip order.
     */
    private fun selected(d: View) = (d.adapter(R.id.recycler_view) as DailyAdapter2).data.map { it.isSelected }

    /**
     * Two saved ids give two pager pages, with bj first in the header and as the current city.
     */
    @Test fun homeShowsOnePagePerCityAndOpensItsScreens() {
        val a = launch()
        val v = a.homeView()
        assertEquals("北京", v.text(R.id.tv_city))
        assertEquals(2, v.findViewById<ViewPager>(R.id.weather_container).adapter!!.count)
        assertEquals(listOf(true, false), v.dots())
        // WeatherKeys.cityKey follows the page that is shown, which other screens read as the
        // current city.
        assertEquals(bj, WeatherKeys.cityKey)
        // add_city and iv_setting each start exactly one activity, which started() consumes in
        // turn.
        v.findViewById<View>(R.id.add_city).performClick()
        assertEquals(LocationAddedActivity::class.java.name, started().component!!.className)
        v.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(SettingActivity::class.java.name, started().component!!.className)
    }

    @Test fun pageChangeSetsHeaderDotAndCurrentCity_cityChangeRebuilds() {
        val v = launch().homeView()
        // Moving to page 1 updates the header, the dots and WeatherKeys to sh's values.
        v.findViewById<ViewPager>(R.id.weather_container).currentItem = 1
        assertEquals(listOf("上海", "闵行", "31.11166-121.37597"), v.texts(R.id.tv_city, R.id.tv_country, R.id.tv_latlong))
        assertEquals(listOf(false, true), v.dots())
        assertEquals(sh to "上海", WeatherKeys.cityKey to WeatherKeys.cityName)
        // The new list replaces both saved ids; bj moves to second place and sh is dropped.
        LocationStore.saveLocationIds(listOf(101210101L, bj))
        // The home screen rebuilds on this "city_change" event, as the assertions that follow
        // show.
        EventBus.getDefault().post(CityWeatherEvent("city_change", null))
        // the pager goes back to the first city's page, the one the header and dot show
        val pager = v.findViewById<ViewPager>(R.id.weather_container)
        // Comparing the page count and the current item as one pair; the pager is back at index 0
        // after the rebuild.
        assertEquals(2 to 0, pager.adapter!!.count to pager.currentItem)
        assertEquals(listOf(true, false), v.dots())
        assertEquals(listOf("杭州", "杭州", "30.28746-120.15358"), v.texts(R.id.tv_city, R.id.tv_country, R.id.tv_latlong))
        assertEquals(101210101L to "杭州", WeatherKeys.cityKey to WeatherKeys.cityName)
    }

    @Test fun cityPageShowsItsWeatherCachesItAndOpensIndices() {
        val a = launch()
        // Waits for bj's data before reading any of its views.
        until { a.page(bj).text(R.id.tv_temp) == "5" }
        val p = a.page(bj)
        // From bj's file: "北风 3" joins windDir and windScale, "湿度 45%" comes from humidity "45",
        // and the day line comes from day(1), with tempMin -1, tempMax 1 and textDay 晴1.
        assertEquals(listOf("晴", "北风 3", "湿度 45%", "今天-1~1°  晴1"),
            p.texts(R.id.tv_weather, R.id.tv_wind, R.id.tv_humidity, R.id.tv_day_temp_night))
        // Two hourly entries give two items.
        assertEquals(2, p.adapter(R.id.recycler_view).itemCount)
        // weather15_view holds one child per daily entry, three here.
        assertEquals(3, p.findViewById<ViewGroup>(R.id.weather15_view).childCount)
        // Of the nine indices, the summary list keeps only types 2, 3, 4 and 9, in that order.
        assertEquals(listOf("i2", "i3", "i4", "i9"), (p.adapter(R.id.recycler_view2) as DailyAdapter).data.map { it.name })
        p.findViewById<View>(R.id.life_more).performClick()
        // The intent from life_more builds an IndicesDetActivity that lists all nine indices.
        val det = Robolectric.buildActivity(IndicesDetActivity::class.java, started()).setup().get()
        assertEquals(9, det.findViewById<RecyclerView>(R.id.rcv_indices).adapter!!.itemCount)
        // Tapping a summary row also opens the indices detail screen.
        p.item(R.id.recycler_view2, 1).performClick()
        assertEquals(IndicesDetActivity::class.java.name, started().component!!.className)
    }

    /**
     * After a refresh with "now" code 500, two days and t=9, the strip and indices take the new
     * data, while temperature and humidity keep the earlier 5 and 45.
     */
    @Test fun sectionWithBadCodeKeepsWhatWasShown() {
        val a = launch()
        until { loaded(a) }
        // sh, loaded with code 402, shows no temperature but still shows its day line.
        assertEquals(listOf("", "今天-1~1°  晴1"), a.page(sh).texts(R.id.tv_temp, R.id.tv_day_temp_night))
        weather(bj, 500, 9, days = 2)
        val p = a.page(bj)
        p.pullToRefresh()
        until { p.findViewById<ViewGroup>(R.id.weather15_view).childCount == 2 }
        assertEquals(listOf("5", "湿度 45%"), p.texts(R.id.tv_temp, R.id.tv_humidity))
        // Category "c9" proves the indices section came from the new fetch.
        assertEquals("c9", (p.adapter(R.id.recycler_view2) as DailyAdapter).data[0].category)
    }

    @Test fun weatherIsCachedUnderItsCityIdAndReadForTheCurrentCity() {
        val a = launch()
        // Reads the "weather" store under the key of the city id as a string and parses it with
        // Gson; returns null while nothing is stored for that id.
        val cached = { id: Long -> MMKV.mmkvWithID("weather", 2).decodeString("$id")?.let { Gson().fromJson(it, WeatheBean::class.java) } }
        until { cached(bj) != null && cached(sh) != null }
        // 5 and 7 are the temperatures setUp wrote for bj and sh.
        assertEquals("5" to "7", cached(bj)!!.now!!.dat!!.now!!.temp to cached(sh)!!.now!!.dat!!.now!!.temp)
        a.homeView().findViewById<ViewPager>(R.id.weather_container).currentItem = 1
        // With sh's page current, the detail screen opened from its first index shows sh's title
        // and its category "c7".
        a.page(sh).item(R.id.recycler_view2, 0).performClick()
        val det = Robolectric.buildActivity(IndicesDetActivity::class.java, started()).setup().get()
        assertEquals("上海", det.findViewById<TextView>(R.id.tv_indices_title).text)
        assertEquals("c7", det.indices[0].category)
    }

    @Test fun dayDetailShowsCurrentCitysFirstDay() {
        val a = launch()
        val d = detail(a)
        // All of these come from bj's day(1): "-1~1°" from tempMin and tempMax, sunrise 06:01,
        // sunset 17:01, moonrise 11:00, moonset 21:00.
        assertEquals(listOf("北京", "-1~1°", "晴1", "06:01", "17:01", "11:00", "21:00"), d.texts(R.id.tv_city_name, R.id.tv_date_temp,
            R.id.tv_temp_text, R.id.tv_sunrise_time, R.id.tv_sunset_time, R.id.tv_moonrise_time, R.id.tv_moonset_time))
        // Values from day(1) in order: windScaleDay, humidity, precip, vis, uvIndex and pressure,
        // each with its unit.
        assertEquals(listOf("1级", "1%", "1.0毫米", "1公里", "1级", "1001hPa"), (d.adapter(R.id.recycler_view2) as DayDetailAdapter).data.map { it.value })
        // Per this assertion, iconDay "100" maps to the sunny mipmap.
        assertEquals(R.mipmap.ic_weather_sunny, shadowOf(d.findViewById<android.widget.ImageView>(R.id.iv_temp).drawable).createdFromResId)
        // The first day is selected by default.
        assertEquals(listOf(true, false, false), selected(d))
        // a reload with an empty forecast empties the strip, and the home page still shows
        val strip = d.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the three days are laid out as children, so the later check of 0 children
        // shows a real change.
        until { strip.childCount == 3 }
        // days = 0 writes an empty daily array.
        weather(bj, 0, 9, days = 0)
        a.page(bj).pullToRefresh()
        // Temperature 9 signals that the refresh has landed.
        until { a.page(bj).text(R.id.tv_temp) == "9" }
        assertEquals(0, strip.childCount)
    }

    @Test fun dayTappedInStripOrChartBecomesSelectedAndShown() {
        val a = launch()
        val d = detail(a)
        // Tapping strip item 2 selects the third day, and the detail then shows day(3): "-3~3°",
        // sunrise 06:03 and wind level "3级".
        d.item(R.id.recycler_view, 2).performClick()
        assertEquals(listOf(false, false, true), selected(d))
        assertEquals(listOf("-3~3°", "06:03", "3级"), d.texts(R.id.tv_date_temp, R.id.tv_sunrise_time) +
            (d.adapter(R.id.recycler_view2) as DayDetailAdapter).data[0].value)
        // Goes back to the home screen, so the tap lands on the page's visible forecast row.
        a.showScreen(0)
        a.page(bj).findViewById<ViewGroup>(R.id.weather15_view).getChildAt(1).performClick()
        // Tapping the second weather15 child selects day 2 on the detail screen as well, which
        // shows "-2~2°".
        assertEquals(listOf(false, true, false), selected(d))
        assertEquals("-2~2°", d.text(R.id.tv_date_temp))
    }
}
