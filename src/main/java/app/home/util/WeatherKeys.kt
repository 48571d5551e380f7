/*
 * Process-wide state that resets on every restart, plus one constant.
 */
package app.home.util

/**
 * The city shown on the home page (set as its pages change) and the app's keys.
 */
object WeatherKeys {
    var cityKey: Long = 0L
    var cityName: String = ""

    const val BAIDU_CPU_APP_ID = "dove_weather"
}
