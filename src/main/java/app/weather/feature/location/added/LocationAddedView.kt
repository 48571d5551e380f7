/*
 * The saved-cities screen: shows a non-empty list, or clears it.
 */
package app.weather.feature.location.added

import com.valnevex.weather.location.model.LocationPicked

interface LocationAddedView {
    fun showLocations(pickedLocation: List<LocationPicked>)

    fun clearLocations()
}
