/*
 * One forecast hour, with each value kept as the server's string.
 */
package com.valnevex.weather.http.entity.weather

class Hourly {
    var fxTime: String? = null
    var temp: String? = null
    var icon: String? = null
    var text: String? = null
}
