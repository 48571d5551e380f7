/*
 * The city picker's screen: the presenter pushes hot cities, one level of places, or search
 * results.
 */
package app.weather.module.city

import com.valnevex.weather.location.model.UILocation

interface CityView {
    fun showHotLocations(locationList: List<UILocation>)

    /** type 1: provinces, 2: cities, 3: districts or counties. */
    fun showAllLocations(locationList: List<UILocation>, type: Int)

    fun showSearchLocations(locationList: List<UILocation>)
}
