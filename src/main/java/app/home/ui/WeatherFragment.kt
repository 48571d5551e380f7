/*
 * Shows current conditions, an hourly strip, a daily range chart and a filtered list of indices
 * for one location. onCreateView builds the view once, wires the chart, both RecyclerViews and the
 * refresh gesture, then asks HttpManager for data using the "locationId" argument. The response
 * goes through a WeatherSaver that wraps the presenter and comes back into updateWeather.
 * updateWeather fills each section independently. Both lists are cleared and refilled in place, so
 * the adapters holding those same list objects only need notifyDataSetChanged.
 */
package app.home.ui

import app.base.fragment.BindingFragment
import app.core.mvp.ui.base.BasePresenter
import app.home.adapter.DailyAdapter
import app.home.adapter.HourlyAdapter
import app.home.event.CityWeatherEvent
import app.home.view.WeatherView
import app.weather.presenter.WeatherSaver
import app.weather.presenter.WeatherPresenter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.sys.dove.R
import com.valnevex.weather.app.WeatherApp
import com.valnevex.weather.draw.ZzWeatherView
import com.valnevex.weather.home.activity.IndicesDetActivity
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.http.entity.weather.DailyX
import com.valnevex.weather.http.entity.weather.Hourly
import com.valnevex.weather.http.entity.weather.WeatheBean
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class WeatherFragment : BindingFragment<BasePresenter>(),WeatherView, View.OnClickListener {

    private lateinit var rootView: View
    /**
     * The presenter is created with this fragment as its view; the same instance is returned by
     * getBinding and handed to every WeatherSaver.
     */
    private val presenter = WeatherPresenter(this)


    private var hourlyAdapter: HourlyAdapter? = null
    /**
     * HourlyAdapter is given this exact list, so it must be changed in place and never reassigned,
     * or the adapter would keep showing the old contents.
     */
    private val hourlyList: MutableList<Hourly> = ArrayList()

    private var dailyAdapter: DailyAdapter? = null
    private val dailyList: MutableList<DailyX> = ArrayList()

    /**
     * This reads rootView, so it relies on onCreateView having run first; an uninitialized
     * lateinit would throw here.
     */
    override fun updateWeather(weatheBean: WeatheBean) {

        // The spinner is stopped and the completion event posted before any section is checked, so
        // refreshing ends even when every part is null or failed.
        rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        EventBus.getDefault().post(CityWeatherEvent("city_weather_complete","city_weather_complete"))

        // A part that is null or has a non-zero code leaves its views showing whatever they held
        // before.
        if (weatheBean.now != null) {
            if (weatheBean.now!!.code == 0) {
                val now = weatheBean.now!!
                rootView.findViewById<TextView>(R.id.tv_temp).text =  now.dat?.now?.temp
                rootView.findViewById<TextView>(R.id.tv_weather).text = now.dat?.now?.text
                rootView.findViewById<TextView>(R.id.tv_wind).text =
                    now.dat?.now?.windDir.toString() + " " + now.dat?.now?.windScale
                rootView.findViewById<TextView>(R.id.tv_humidity).text =
                    "湿度 " + now.dat?.now?.humidity + "%"
            }
        }

        if (weatheBean.hour != null) {
            if (weatheBean.hour!!.code == 0) {

                val hour = weatheBean.hour!!
                // Cleared before refilling, so a null hourly list leaves the strip empty rather
                // than keeping stale hours.
                hourlyList.clear()
                hour.dat?.hourly?.apply {
                    hourlyList.addAll(this)
                }
                hourlyAdapter?.notifyDataSetChanged()
            }
        }

        if (weatheBean.days != null) {
            if (weatheBean.days!!.code == 0) {
                val days = weatheBean.days!!
                // The chart receives the whole daily list, which may be null.
                rootView.findViewById<ZzWeatherView>(R.id.weather15_view).setList(days.dat?.daily)
                // Only the first daily entry is used; getOrNull avoids an exception on an empty
                // list. For example, tempMin "18", tempMax "26" and textDay "Sunny" give "今天18~26°
                // Sunny".
                rootView.findViewById<TextView>(R.id.tv_day_temp_night).text ="今天" + days.dat?.daily?.getOrNull(0)?.tempMin + "~" + days.dat?.daily?.getOrNull(0)?.tempMax + "°  " + days.dat?.daily?.getOrNull(0)?.textDay
            }
        }

        if (weatheBean.indices != null) {
            if (weatheBean.indices!!.code == 0) {
                val indices = weatheBean.indices!!
                dailyList.clear()
                // only the index types 2, 3, 4 and 9 are listed
                indices.dat?.daily?.forEach {
                    // Entries keep their received order. For example, types "1", "9", "2" produce
                    // a list of "9" then "2".
                    if (it.type == "2" ||
                        it.type == "3" ||
                        it.type == "4" ||
                        it.type == "9"
                    ) {
                        dailyList.add(it)
                    }
                }
                dailyAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun getBinding(): BasePresenter {
        return presenter
    }

    /**
     * Only the life_more view is handled; it opens IndicesDetActivity without extras.
     */
    override fun onClick(v: View?) {
       when(v?.id)
       {
           R.id.life_more-> startActivity(Intent(activity, IndicesDetActivity::class.java))
       }
    }
    override fun onDestroyViewExtra() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // the view is built once and reused on later calls
        if (!this::rootView.isInitialized) {
            // attachToRoot is false because the fragment returns the view itself; later calls skip
            // this block, so adapters and listeners are wired only once.
            rootView = inflater.inflate(R.layout.fragment_weather, container, false)

            val weatherView1: ZzWeatherView = rootView.findViewById(R.id.weather15_view)
            val color1: Int = Color.parseColor("#ffaa00")
            val color2: Int = Color.parseColor("#00b4ff")
            weatherView1.color1 = color1
            weatherView1.color2 = color2
            weatherView1.paint1.setColor(color1)
            // color2 was just assigned, so this sets paint2 to the second color, the same way
            // paint1 is set.
            weatherView1.paint2.setColor(weatherView1.color2)

            rootView.findViewById<ZzWeatherView>(R.id.weather15_view).setLineType(1)
            // Converts 2dp to pixels, rounding by adding 0.5 before truncating; a density of 2.75
            // gives 6.0, which becomes 6 px.
            rootView.findViewById<ZzWeatherView>(R.id.weather15_view).setLineWidth(
                (WeatherApp.getInstance().resources.displayMetrics.density * 2 + 0.5f).toInt()
            )
            try {
                // If this throws, the trace is printed and setup continues with the chart's
                // default column count.
                rootView.findViewById<ZzWeatherView>(R.id.weather15_view).setColumnNumber(6)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            rootView.findViewById<ZzWeatherView>(R.id.weather15_view).setOnWeatherItemClickListener(
                WeatherClickListener()
            )

            rootView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            hourlyAdapter = HourlyAdapter(hourlyList)
            rootView.findViewById<RecyclerView>(R.id.recycler_view).adapter = hourlyAdapter

            rootView.findViewById<RecyclerView>(R.id.recycler_view2).layoutManager = GridLayoutManager(context, 2)
            dailyAdapter = DailyAdapter(dailyList)
            rootView.findViewById<RecyclerView>(R.id.recycler_view2).adapter = dailyAdapter

            dailyAdapter?.setOnItemClickListener(IndicesClickListener(this))

            // When arguments are null, no request is sent.
            rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
                arguments?.apply {
                    // Bundle.getLong returns 0 when the key is absent, so a missing locationId
                    // requests id 0.
                    val locationId = this.getLong("locationId")
                    HttpManager.getWeatheInfo(locationId.toString(), WeatherSaver(presenter, locationId))
                }
            }

            rootView.findViewById<TextView>(R.id.life_more).setOnClickListener(this)

            // This is the same request the refresh listener sends, issued once when the view is
            // first built.
            arguments?.apply {
                val locationId = this.getLong("locationId")
                HttpManager.getWeatheInfo(locationId.toString(), WeatherSaver(presenter, locationId))
            }
        }

        return rootView
    }
}
