/*
 * Shows weather details for the current city: a horizontal strip of forecast days and a two-column
 * grid of details for the selected day. Data arrives only through EventBus events. A
 * "city_weather_complete" event makes the fragment reread the cached forecast JSON from MMKV,
 * refill the day list and show the first day. A "click_weather_day" event moves the selection and
 * redraws the details. The strip's own click listener posts that second event.
 */
package app.home.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.DailyAdapter2
import app.home.adapter.DayDetailAdapter
import app.home.event.CityWeatherEvent
import app.home.util.WeatherIcons
import app.home.util.WeatherKeys
import com.android.sys.dove.R
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.Daily
import com.valnevex.weather.http.entity.weather.DayDetBean
import com.valnevex.weather.http.entity.weather.WeatheBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherDetFragment : Fragment() {
    /**
     * The view is inflated once and kept. Later onCreateView calls return this same instance, with
     * its adapters already attached.
     */
    private lateinit var rootView: View

    private var dayDetailAdapter: DayDetailAdapter? = null
    /**
     * Backs the detail grid. showDay clears it and adds six tiles each time it runs.
     */
    private val dayDetailList = mutableListOf<DayDetBean>()

    /**
     * The adapter is built on the same dailyList instance, so changing the list and then calling
     * notifyDataSetChanged updates the strip.
     */
    @JvmField
    var dailyAdapter: DailyAdapter2? = null
    @JvmField
    val dailyList = mutableListOf<Daily>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate and is undone in onDestroy, so events arrive for as
        // long as the fragment exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread because it notifies adapters and writes to views. showDay writes to
     * rootView, so it relies on onCreateView having run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: CityWeatherEvent) {

        if (msg.containsKey("city_weather_complete")) {

            dailyList.clear()
            val gson = Gson()
            // Reads the forecast JSON stored under the current city key in the "weather" MMKV
            // store.
            val weatherStr = MMKV.mmkvWithID("weather", 2).decodeString(
                "${WeatherKeys.cityKey}"
            )

            val weatherBean = gson.fromJson(weatherStr, WeatheBean::class.java)
            // If any level of days/dat/daily is null, nothing is added and the list stays empty.
            weatherBean.days?.dat?.daily?.let { dailyList.addAll(it) }

            // The first day starts selected; with an empty forecast, the strip empties and the
            // detail grid is left as it was.
            if (dailyList.size >= 1) {
                val daily = dailyList[0]
                daily.isSelected = true
                showDay(daily)
            }
            // This notification comes after the first day is flagged, so the strip draws that day
            // as selected.
            dailyAdapter?.notifyDataSetChanged()

            Log.i("WeatherDetFragment", "收到消息 ${msg.getValue("city_weather_complete")}")

        } else if (msg.containsKey("click_weather_day")) {

            val eventObj = msg.getValue("click_weather_day")
            if (eventObj != null) {
                // The payload must be a Daily, which is what the click listener below posts.
                val clickedDay = eventObj as Daily
                showDay(clickedDay)
                // Selection is matched by fxDate. A day with a null fxDate is never selected, and
                // every day sharing the clicked date is selected.
                dailyList.forEach { daily ->
                    daily.isSelected = false
                    if (daily.fxDate != null && daily.fxDate == clickedDay.fxDate) {
                        daily.isSelected = true
                    }
                }
                dailyAdapter?.notifyDataSetChanged()
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // This branch runs only on the first call, so the adapters and click listener are attached
        // exactly once.
        if (!::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_waether_det, container, false)


            rootView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            dailyAdapter = DailyAdapter2(dailyList)
            rootView.findViewById<RecyclerView>(R.id.recycler_view).adapter =
                dailyAdapter



            rootView.findViewById<RecyclerView>(R.id.recycler_view2).layoutManager =
                GridLayoutManager(context, 2)

            dayDetailAdapter = DayDetailAdapter(dayDetailList)
            rootView.findViewById<RecyclerView>(R.id.recycler_view2).adapter = dayDetailAdapter



            // A click does not change the selection here; it posts an event that comes back
            // through onMessage.
            dailyAdapter?.setOnItemClickListener { _, _, position ->
                EventBus.getDefault().post(CityWeatherEvent().put("click_weather_day", dailyList[position]))
            }


        }

        return rootView
    }

    fun showDay(day: Daily) {
        dayDetailList.clear()
        // The wind tile uses the day's wind direction as its label, or a blank label when the
        // direction is null.
        dayDetailList.add(DayDetBean(R.mipmap.ic_wind, day.windDirDay ?: "", "${day.windScaleDay}级"))
        dayDetailList.add(DayDetBean(R.mipmap.ic_humidity, "湿度", "${day.humidity}%"))
        dayDetailList.add(DayDetBean(R.mipmap.ic_precip, "降水量", "${day.precip}毫米"))
        dayDetailList.add(DayDetBean(R.mipmap.ic_vis, "能见度", "${day.vis}公里"))
        dayDetailList.add(DayDetBean(R.mipmap.ic_uv, "紫外线", "${day.uvIndex}级"))
        dayDetailList.add(DayDetBean(R.mipmap.ic_pressure, "气压", "${day.pressure}hPa"))
        dayDetailAdapter?.notifyDataSetChanged()


        rootView.findViewById<TextView>(R.id.tv_city_name).text =
            WeatherKeys.cityName

        rootView.findViewById<TextView>(R.id.tv_date_temp).text =
            "${day.tempMin}~${day.tempMax}°"

        rootView.findViewById<TextView>(R.id.tv_temp_text).text =
            "${day.textDay}"

        // WeatherIcons maps the day's iconDay code to a drawable resource.
        rootView.findViewById<ImageView>(R.id.iv_temp).setImageResource(
            WeatherIcons.getIconRes(day.iconDay)
        )

        rootView.findViewById<TextView>(R.id.tv_sunrise_time).text =
            "${day.sunrise}"

        rootView.findViewById<TextView>(R.id.tv_sunset_time).text =
            "${day.sunset}"

        rootView.findViewById<TextView>(R.id.tv_moonrise_time).text =
            "${day.moonrise}"

        rootView.findViewById<TextView>(R.id.tv_moonset_time).text =
            "${day.moonset}"
    }







    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only calls super. rootView is kept, so a recreated view reuses the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
