/*
 * Lets the user pick a location from a grid of hot cities, a drill-down grid of all locations, or
 * a keyword search list, and records the choice. onCreate looks up the views, starts the hot-city
 * request and asks the presenter for the city list. Results come back through the CityView
 * callbacks, each of which binds its own RecyclerView and click handling. A final pick appends the
 * location id to LocationStore if it is not already there, posts a CityWeatherEvent only when it
 * was added, and closes the screen. The two grids' adapters are kept in fields so each grid can
 * clear the other's checked marks, and the all-grid adapter's type drives the return button.
 */
package com.valnevex.weather.location

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.mvp.ui.base.BaseActivity
import app.home.event.CityWeatherEvent
import app.weather.module.city.CityView
import app.weather.module.city.SearchTextWatcher
import app.weather.city.TopCityLoader
import app.weather.module.city.adapter.LocationAdapter
import app.weather.module.city.adapter.SearchAdapter
import app.weather.feature.storage.LocationStore
import com.android.sys.dove.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valnevex.weather.http.base.HttpManager
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation
import org.greenrobot.eventbus.EventBus

class LocationPickActivity : BaseActivity(), CityView, View.OnClickListener {
    /**
     * The presenter is built with this activity as its view, which is why the type-2 click below
     * can reach showAllLocations through presenter.view.
     */
    private val presenter = LocationPresenter(this)


    lateinit var backImageView: ImageView
    lateinit var hotRecyclerView: RecyclerView
    lateinit var allRecyclerView: RecyclerView
    lateinit var returnText: TextView
    //搜索扩展元素
    var searchAdapter: SearchAdapter? = null
    lateinit var searchEditText: EditText
    lateinit var searchRecyclerView: RecyclerView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //修改状态栏背景颜色
        statusBarHelper().setStatusBarColor(Color.parseColor("#FFFFFF"), true)
        // All views are looked up before the loads start, so a callback that arrives before
        // onCreate returns finds the lateinit fields set instead of throwing.
        backImageView = findViewById(R.id.iv_back)
        hotRecyclerView = findViewById(R.id.rcv_hot)
        allRecyclerView = findViewById(R.id.rcv_all)
        returnText = findViewById(R.id.tv_return)
        //搜索扩展
        searchEditText = findViewById(R.id.edt_search)
        searchRecyclerView = findViewById(R.id.rcv_search_by_key)
        // This list is only handed to TopCityLoader together with the presenter; the activity
        // never reads it again.
        val hotList: MutableList<UILocation> = ArrayList()
        HttpManager.getTopCity(9, TopCityLoader(presenter, hotList))
        presenter.loadCities()
        backImageView.setOnClickListener(this)
        returnText.setOnClickListener(this)
        //搜索扩展
        searchEditText.addTextChangedListener(SearchTextWatcher(this))
    }

    override fun showHotLocations(locationList: List<UILocation>) {
        // An empty result leaves the hot grid without an adapter and hotAdapter unchanged.
        if (locationList.isEmpty()) {
            return
        }
        val layoutManager = GridLayoutManager(this, 3)
        hotRecyclerView.layoutManager = layoutManager
        // Built with type 3, the same value the all-locations grid uses for the entries that are
        // saved directly.
        val hotAdapter = LocationAdapter(locationList, 3)
        this.hotAdapter = hotAdapter
        hotAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val lo = adapter.data[position]
                if (lo is UILocation) {
                    // Tapping an already checked entry only unchecks it; nothing is saved and the
                    // screen stays open.
                    if (lo.isChecked) {
                        lo.isChecked = false
                        adapter.notifyItemChanged(position)
                    } else {
                        // Single selection: every entry is cleared before one is checked, so the
                        // whole list must be redrawn, not just this item.
                        adapter.data.forEach {
                            if (it is UILocation) {
                                it.isChecked = false
                            }
                        }
                        lo.isChecked = true
                        adapter.notifyDataSetChanged()
                        val location = lo.location
                        //保存到存储中去
                        val locationIds = LocationStore.getLocationIds()
                        if (!locationIds.contains(location.locationId)) {
                            locationIds.add(location.locationId)
                            LocationStore.saveLocationIds(locationIds)
                            EventBus.getDefault()
                                .post(CityWeatherEvent("city_change", "city_change"))
                        }
                        // Clears the other grid's marks so at most one entry is checked across
                        // both grids.
                        allAdapter?.data?.forEach {
                            it.isChecked = false
                        }
                        allAdapter?.notifyDataSetChanged()
                        this@LocationPickActivity.finish()
                    }
                }
            }
        })
        hotRecyclerView.adapter = hotAdapter
    }

  /**
   * The type decides whether the return button shows and what a click does. Each call replaces the
   * adapter, so the previous list's checked state is dropped.
   */
  override  fun showAllLocations(locationList: List<UILocation>, type: Int) {
        when (type) {
            1 -> {
                returnText.visibility = View.GONE
            }
            2, 3 -> {
                returnText.visibility = View.VISIBLE
            }
        }
        val layoutManager = GridLayoutManager(this, 3)
        allRecyclerView.layoutManager = layoutManager
        // Kept in allAdapter so that onClick can read its type and data, and hot-grid clicks can
        // clear its marks.
        val allAdapter = LocationAdapter(locationList, type)
        this.allAdapter = allAdapter
        allAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val lo = adapter.data[position]
                if (lo is UILocation) {
                    if (lo.isChecked) {
                        lo.isChecked = false
                        adapter.notifyItemChanged(position)
                    } else {
                        adapter.data.forEach {
                            if (it is UILocation) {
                                it.isChecked = false
                            }
                        }
                        lo.isChecked = true
                        adapter.notifyDataSetChanged()
                        hotAdapter?.data?.forEach {
                            it.isChecked = false
                        }
                        hotAdapter?.notifyDataSetChanged()
                        // Type 3 saves and finishes like a hot pick; type 1 hands the entry to the
                        // presenter; type 2 replaces this grid with the DBHelp.queryXianUnderShi
                        // rows for the entry's adm2, shown as type 3.
                        when (type) {
                            3 -> {
                                //保存到存储中去
                                val locationIds = LocationStore.getLocationIds()
                                // The log runs on every type-3 pick, including ids that are
                                // already stored.
                                Log.i("saveLocation",
                                    "Query Location->${lo.location.locationId}"
                                )
                                if (!locationIds.contains(lo.location.locationId)) {
                                    locationIds.add(lo.location.locationId)
                                    LocationStore.saveLocationIds(locationIds)
                                    EventBus.getDefault()
                                        .post(CityWeatherEvent("city_change", "city_change"))
                                }
                                this@LocationPickActivity.finish()
                            }
                            1 -> {
                                presenter.selectLocation(lo)
                            }
                            2 -> {
                                presenter.view.showAllLocations(
                                    DBHelp.queryXianUnderShi(
                                        lo.location.adm2
                                    ), 3
                                )
                            }
                        }
                    }
                }
            }
        })
        allRecyclerView.adapter = allAdapter
    }

    override fun getLayoutId() = R.layout.activity_location_pick_layout

  /**
   * Back always closes the screen; return steps back from the current grid level, which is read
   * from allAdapter.
   */
  override  fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> this.finish()
            R.id.tv_return -> {
                // With allAdapter still null, or at type 1, no branch matches and return does
                // nothing.
                when (allAdapter?.type) {
                    2 -> {
                        presenter.loadCities()
                    }
                    3 -> {
                        // The first entry stands for the whole type-3 list, which all came from
                        // one adm2. Example: if its adm2 is one of the four listed names, the top
                        // list is reloaded; otherwise the presenter is sent back to that entry's
                        // selection.
                        val locationParam = allAdapter?.data?.get(0)
                        val adm2 = locationParam?.location?.adm2
                        if (adm2.equals("北京") || adm2.equals("天津") || adm2.equals("上海") || adm2.equals(
                                "重庆"
                            )
                        ) {
                            presenter.loadCities()
                        } else {
                            presenter.selectLocation(locationParam!!)
                        }
                    }
                }
            }
        }
    }
    /**
     * The first call creates the adapter with the current keyword length. Later calls clear and
     * refill the same data list and update keywordLength, so the RecyclerView binding and the
     * click listener are set up only once.
     */
    override  fun showSearchLocations(locationList: List<UILocation>) {
        if (null == searchAdapter) {
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            searchRecyclerView.layoutManager = layoutManager
            this.searchAdapter = SearchAdapter(locationList, searchEditText.text.toString().length)
            searchAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Search picks skip the checked toggle and are saved right away, with the same
                    // add-if-missing rule as the grids.
                    val lo = adapter.data[position]
                    if (lo is UILocation) {
                        //保存到存储中去
                        val locationIds = LocationStore.getLocationIds()
                        Log.i("saveLocation",
                            "Search Location->${lo.location.locationId}"
                        )
                        if (!locationIds.contains(lo.location.locationId)) {
                            locationIds.add(lo.location.locationId)
                            LocationStore.saveLocationIds(locationIds)
                            EventBus.getDefault()
                                .post(CityWeatherEvent("city_change", "city_change"))
                        }
                        this@LocationPickActivity.finish()
                    }
                }
            })
            searchRecyclerView.adapter = searchAdapter
        } else {
            searchAdapter?.data?.clear()
            searchAdapter?.data?.addAll(locationList)
            searchAdapter?.keywordLength = searchEditText.text.toString().length
            searchAdapter?.notifyDataSetChanged()
        }
    }

 override  fun providePresenter() = presenter
    /**
     * Both fields are declared here but read inside the click listeners at click time. They stay
     * null until the matching show method has run, hence the safe calls.
     */
    private var hotAdapter: LocationAdapter? = null
    private var allAdapter: LocationAdapter? = null

}
