/*
 * A centred TextView column whose text is rebuilt whenever daily is assigned.
 */
package com.valnevex.weather.draw

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.valnevex.weather.http.entity.weather.Daily

/**
 * One day's column of the chart: date, weather and high/low temperatures.
 */
class WeatherItemView(context: Context) : TextView(context) {
    var daily: Daily? = null
        set(value) {
            field = value
            // Three lines: the date without its year, the day's text, then high over low;
            // assigning null blanks the first two lines.
            text = "${value?.fxDate?.drop(5) ?: ""}\n${value?.textDay ?: ""}\n${value?.tempMax}°/${value?.tempMin}°"
        }

    init {
        gravity = Gravity.CENTER_HORIZONTAL
    }
}
