/*
 * Shows the saved cities as swipeable weather pages, with a header and a row of indicator dots,
 * and opens the add-city and settings screens. onCreateView inflates the layout once, wires up the
 * ViewPager and calls refreshCityList. refreshCityList loads cities from the LocationStore ids
 * through DBHelp into locationList, copies them into the pager adapter and rebuilds the dots.
 * Selecting a page updates the header, the dots and the shared WeatherKeys city. A "city_change"
 * event, received through EventBus between onCreate and onDestroy, runs the refresh again.
 */
package app.home.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.home.event.CityWeatherEvent
import app.home.util.WeatherKeys
import app.weather.main.home.adapter.WeatherPagerAdapter
import app.weather.feature.storage.LocationStore
import com.android.sys.dove.R
import com.valnevex.weather.location.added.LocationAddedActivity
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.Location
import com.valnevex.weather.setting.SettingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherDetFragment2 : Fragment(), View.OnClickListener {
    /**
     * Root view, inflated once and returned again on every later onCreateView; refreshCityList and
     * the page listener read views through it.
     */
    lateinit var mView: View
    lateinit var ivAddCity: ImageView
    lateinit var ivSetting: ImageView
    /**
     * Cities in page order: a ViewPager position indexes this list directly.
     */
    var locationList = mutableListOf<Location>()
    /**
     * Null until onCreateView creates it; refreshCityList skips the adapter update while it is
     * null.
     */
    var pagerAdapter: WeatherPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy means events keep arriving while the
        // view is detached, because onDestroyView does not unregister.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The guard skips inflation and listener setup when mView already exists, so listeners are
        // not added twice on the same ViewPager.
        if (!::mView.isInitialized) {
            mView = inflater.inflate(R.layout.fragment_home, container, false)
            ivAddCity = mView.findViewById(R.id.add_city)
            ivSetting = mView.findViewById(R.id.iv_setting)
            pagerAdapter = WeatherPagerAdapter(childFragmentManager)
            mView.findViewById<ViewPager>(R.id.weather_container).adapter = pagerAdapter
            // The ViewPager keeps up to four pages on each side of the current one alive instead
            // of recreating them on swipe.
            mView.findViewById<ViewPager>(R.id.weather_container).offscreenPageLimit = 4
            // This call must come after mView and pagerAdapter are assigned, because
            // refreshCityList reads both.
            refreshCityList()
            mView.findViewById<ViewPager>(R.id.weather_container)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The position is read from locationList, which refreshCityList keeps in
                        // step with the adapter's locations.
                        mView.findViewById<TextView>(R.id.tv_city).text = locationList[position].city
                        mView.findViewById<TextView>(R.id.tv_country).text =
                            locationList[position].district
                        mView.findViewById<TextView>(R.id.tv_latlong).text =
                            locationList[position].latitude.toString() + "-" + locationList[position].longitude.toString()
                        // The current city always follows the selected page.
                        WeatherKeys.cityName = locationList[position].city
                        WeatherKeys.cityKey = locationList[position].locationId

                        // The dots were added one per city in refreshCityList, so child i belongs
                        // to page i; the null check skips missing children.
                        for (i in 0 until locationList.size) {
                            val pointView =
                                mView.findViewById<LinearLayout>(R.id.indicator).getChildAt(i)
                            if (pointView != null)
                                if (i == position) {
                                    pointView.setBackgroundResource(R.drawable.indicator_action_point_select)
                                } else {
                                    pointView.setBackgroundResource(R.drawable.indicator_action_point_nomal)
                                }
                        }
                    }

                })
            ivAddCity.setOnClickListener(this)
            ivSetting.setOnClickListener(this)
        }
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: CityWeatherEvent) {
        // Only events tagged "city_change" trigger a reload; all other tags are ignored.
        if (msg.isTag("city_change")) {
            refreshCityList()
            Log.i("WeatherDetFragment", "收到消息 MessageTag.CITY_CHANGE")
        }
    }

    /**
     * 更新城市列表
     */
    fun refreshCityList() {
        // Each stored id is looked up in DBHelp in the order LocationStore returns, and that order
        // becomes the page order.
        val ids = LocationStore.getLocationIds()
        locationList.clear()
        for (i in ids) {
            val oneCityBean = DBHelp.searchCityById(i.toLong())
            locationList.add(oneCityBean.location)
        }

        // With no cities, the header and the current city keep their previous values.
        if (locationList.size > 0) {
            mView.findViewById<TextView>(R.id.tv_city).text =
                locationList[0].city
            WeatherKeys.cityName = locationList[0].city
            WeatherKeys.cityKey = locationList[0].locationId
        }

        // The adapter's list is cleared and refilled from locationList, then notifyDataSetChanged
        // makes the ViewPager query its pages again.
        pagerAdapter?.let {
            it.locations.clear()
            it.locations.addAll(locationList)
            it.notifyDataSetChanged()
        }
        // A ViewPager keeps its position through notifyDataSetChanged: show the first city's page.
        mView.findViewById<ViewPager>(R.id.weather_container).currentItem = 0
        // Every refresh rebuilds the dot row from scratch, so its child count always equals the
        // number of cities.
        mView.findViewById<LinearLayout>(R.id.indicator).run {
            removeAllViews()
            // indicator sizes in dp, 0 when the fragment has no context
            val px = this@WeatherDetFragment2.context?.let {
                ((5 * it.resources.displayMetrics.density) + 0.5f).toInt()
            } ?: 0
            for (i in 0 until locationList.size) {
                val point = View(this@WeatherDetFragment2.context)
                val params = LinearLayout.LayoutParams(px, px).apply {
                    // For 3 dp margins at density 2.0: 3 * 2 + 0.5 = 6.5, which truncates to 6 px
                    // on each side.
                    this.leftMargin = this@WeatherDetFragment2.context?.let {
                        ((3 * it.resources.displayMetrics.density) + 0.5f).toInt()
                    } ?: 0
                    this.rightMargin = this@WeatherDetFragment2.context?.let {
                        ((3 * it.resources.displayMetrics.density) + 0.5f).toInt()
                    } ?: 0
                }
                point.layoutParams = params

                // The first dot is highlighted to match currentItem 0 set above.
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.indicator_action_point_select)
                } else {
                    point.setBackgroundResource(R.drawable.indicator_action_point_nomal)
                }

                addView(point)
            }
        }

    }


    override fun onClick(v: View?) {
        // Dispatches on view id; a null view or any other id does nothing.
        when (v?.id) {
            R.id.add_city -> {
                startActivity(Intent(context, LocationAddedActivity::class.java))
            }
            R.id.iv_setting -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }
        }

    }
}
