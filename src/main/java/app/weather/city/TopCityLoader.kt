/*
 * Handles a top-city response: each listed city id is looked up through DBHelp and appended to
 * resultList, then the presenter's view shows the whole list.
 */
package app.weather.city

import com.valnevex.weather.http.entity.weather.city.CityTopBean
import com.valnevex.weather.location.LocationPresenter
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation

class TopCityLoader(val presenter: LocationPresenter, val resultList: MutableList<UILocation>) :
    (CityTopBean?) -> Unit {
    override fun invoke(bean: CityTopBean?) {
        // A null bean or null list adds nothing, but the view is still updated.
        bean?.topCityList.let {
            it?.forEach { topCity ->
                val searchResult = DBHelp.searchCityById(topCity.id.toLong())
                resultList.add(searchResult)
            }
        }
        presenter.view
            .showHotLocations(resultList)
    }
}
