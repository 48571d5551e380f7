/*
 * Gson model of a forecast day; every field, numbers included, stays a server string, so callers
 * such as ZzWeatherView parse tempMax and tempMin themselves.
 */
package com.valnevex.weather.http.entity.weather

/**
 * One day of the forecast; isSelected is screen state and is not cached.
 */
class Daily {
    var fxDate: String? = null
    var sunrise: String? = null
    var sunset: String? = null
    var moonrise: String? = null
    var moonset: String? = null
    var tempMax: String? = null
    var tempMin: String? = null
    var iconDay: String? = null
    var textDay: String? = null
    var windDirDay: String? = null
    var windScaleDay: String? = null
    var humidity: String? = null
    var precip: String? = null
    var pressure: String? = null
    var vis: String? = null
    var uvIndex: String? = null

    @Transient
    var isSelected: Boolean = false
}
