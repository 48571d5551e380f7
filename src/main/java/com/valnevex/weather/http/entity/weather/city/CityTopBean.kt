/*
 * Gson model of the popular-cities reply; each city's id defaults to empty.
 */
package com.valnevex.weather.http.entity.weather.city

/**
 * The server's list of popular cities.
 */
class CityTopBean {
    var topCityList: List<TopCity>? = null

    class TopCity {
        var id: String = ""
        var name: String? = null
    }
}
