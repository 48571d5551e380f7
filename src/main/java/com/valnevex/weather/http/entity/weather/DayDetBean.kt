package com.valnevex.weather.http.entity.weather

/**
 * One tile of the day detail: an icon, what it is and its value.
 */
class DayDetBean(val icon: Int, val title: String, val value: String)
