/*
 * Receives the location id whose remove button was tapped.
 */
package app.weather.feature.location.adapter

interface LocationAddedListener {
    fun removeLocation(locationId: Long)
}
