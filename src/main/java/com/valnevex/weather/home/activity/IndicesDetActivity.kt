/*
 * Shows the current city's name and its life indices, parsed from the weather JSON cached in MMKV
 * under the city key; the back label finishes the activity.
 */
package com.valnevex.weather.home.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.DailyAdapter
import app.home.util.WeatherKeys
import com.android.sys.dove.R
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valnevex.weather.http.entity.weather.DailyX
import com.valnevex.weather.http.entity.weather.WeatheBean

/**
 * All life indices of the current city, from its cached weather.
 */
class IndicesDetActivity : AppCompatActivity() {
    val indices = mutableListOf<DailyX>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_indices_det)
        findViewById<TextView>(R.id.tv_indices_title).text = WeatherKeys.cityName
        // The key is cityKey as decimal text, so a cityKey of 101 looks up "101".
        val json = MMKV.mmkvWithID("weather", 2).decodeString("${WeatherKeys.cityKey}")
        // Each step may be null; Gson returns null for a null string, so a city with no cached
        // weather leaves the list empty.
        Gson().fromJson(json, WeatheBean::class.java)?.indices?.dat?.daily?.let { indices.addAll(it) }
        val list = findViewById<RecyclerView>(R.id.rcv_indices)
        list.layoutManager = LinearLayoutManager(this)
        // indices is already filled at this point, so the adapter needs no notify.
        list.adapter = DailyAdapter(indices)
        findViewById<TextView>(R.id.tv_indices_back).setOnClickListener { finish() }
    }
}
