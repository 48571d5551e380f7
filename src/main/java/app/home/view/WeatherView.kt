/*
 * Receives a parsed WeatheBean for the view to display; it has one method only.
 */
package app.home.view

import com.valnevex.weather.http.entity.weather.WeatheBean

interface WeatherView {
    fun updateWeather(weatheBean: WeatheBean)
}
