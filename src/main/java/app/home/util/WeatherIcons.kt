/*
 * Turns a weather code string into a mipmap icon id; a null or non-numeric code gets the unknown
 * icon.
 */
package app.home.util

import com.android.sys.dove.R

/**
 * The icon of a weather code: 100-199 clear and cloudy, 300-399 rain, 400-499 snow, 500 and up
 * fog, haze and dust.
 */
object WeatherIcons {
    fun getIconRes(code: String?): Int {
        val value = code?.toIntOrNull() ?: return R.mipmap.ic_weather_unknown
        return when (value) {
            // when takes the first match, so 150 is sunny even though 101..199 holds it, and
            // 200..299 falls to unknown.
            100, 150 -> R.mipmap.ic_weather_sunny
            in 101..199 -> R.mipmap.ic_weather_cloudy
            in 300..399 -> R.mipmap.ic_weather_rain
            in 400..499 -> R.mipmap.ic_weather_snow
            in 500..599 -> R.mipmap.ic_weather_fog
            else -> R.mipmap.ic_weather_unknown
        }
    }
}
