/*
 * Builds the saved-cities list: ids in LocationStore order, each name from DBHelp's district,
 * marked current when the id equals WeatherKeys.cityKey, then passed to the view.
 */
package app.weather.feature.location.added

import app.core.mvp.ui.base.BasePresenter
import app.home.util.WeatherKeys
import app.weather.feature.storage.LocationStore
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.LocationPicked

/**
 * Loads the saved cities in stored order; the one shown on the home page is marked current.
 */
class LocationAddedPresenter(val view: LocationAddedView) : BasePresenter() {

    fun loadLocations() {
        val picked = LocationStore.getLocationIds().map { id ->
            val location = DBHelp.searchCityById(id).location
            LocationPicked(id, location.district, id == WeatherKeys.cityKey)
        }
        // When no ids are saved, clearLocations is called instead of showLocations with an empty
        // list.
        if (picked.isEmpty()) view.clearLocations() else view.showLocations(picked)
    }
}
