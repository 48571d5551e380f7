/*
 * Gson model of the weather reply: each Section carries a code and its data in dat, and the data
 * classes hold the current conditions and the hourly, daily and indices lists.
 */
package com.valnevex.weather.http.entity.weather

/**
 * One city's weather as the server sends it: four sections, each with its own code (0 = ok).
 */
class WeatheBean {
    var now: Section<NowDat>? = null
    var hour: Section<HourDat>? = null
    var days: Section<DaysDat>? = null
    var indices: Section<IndicesDat>? = null
}

class Section<T> {
    /**
     * Stays 0 when a reply section has no code.
     */
    var code: Int = 0
    var dat: T? = null
}

class NowDat {
    var now: Now? = null
}

class Now {
    var temp: String? = null
    var text: String? = null
    var windDir: String? = null
    var windScale: String? = null
    var humidity: String? = null
}

class HourDat {
    var hourly: List<Hourly>? = null
}

class DaysDat {
    var daily: List<Daily>? = null
}

class IndicesDat {
    var daily: List<DailyX>? = null
}
