/*
 * Pages the saved cities: each position gets a new WeatherFragment whose arguments carry that
 * location's id, and only the visible page is resumed.
 */
package app.weather.main.home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.home.ui.WeatherFragment
import com.valnevex.weather.location.model.Location

/**
 * One WeatherFragment per saved city, given its "locationId".
 */
class WeatherPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The caller edits this list and then calls notifyDataSetChanged; getCount and getItem read it
     * directly.
     */
    val locations = mutableListOf<Location>()

    override fun getCount() = locations.size

    override fun getItem(position: Int): Fragment = WeatherFragment().apply {
        arguments = Bundle().apply { putLong("locationId", locations[position].locationId) }
    }

    // Pages are built again when the city list changes.
    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE
}
