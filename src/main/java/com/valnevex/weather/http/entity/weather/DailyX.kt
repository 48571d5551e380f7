/*
 * Gson model of a life index; only type has a non-null default, an empty string.
 */
package com.valnevex.weather.http.entity.weather

/**
 * One life index (sport, car wash, dressing, ...) of a day.
 */
class DailyX {
    var date: String? = null
    var type: String = ""
    var name: String? = null
    var category: String? = null
    var text: String? = null
}
