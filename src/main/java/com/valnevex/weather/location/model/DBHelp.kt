/*
 * Reads the bundled CSV once, on first query, into a list of Location, and answers every query by
 * filtering that list in file order.
 */
package com.valnevex.weather.location.model

import com.android.sys.dove.R
import com.valnevex.weather.app.WeatherApp

/**
 * Queries over the city list that ships with the app (res/raw/city_list.csv): provinces (sheng),
 * their cities (shi) and the counties or districts (xian) of a city.
 */
object DBHelp {
    private val locations: List<Location> by lazy {
        // Skips the header and blank lines; fields are split on every comma, and a row with fewer
        // than six fields or unparsable numbers throws on that first load.
        WeatherApp.getInstance().resources.openRawResource(R.raw.city_list).bufferedReader().useLines { lines ->
            lines.drop(1).filter { it.isNotBlank() }.map { line ->
                val f = line.split(",")
                // Columns: 0 id, 1 district, 2 both city and adm2, 3 adm1, 4 latitude, 5
                // longitude.
                Location(f[0].toLong(), f[2], f[1], f[3], f[2], f[4].toDouble(), f[5].toDouble())
            }.toList()
        }
    }

    /**
     * first throws NoSuchElementException when no place has the id.
     */
    fun searchCityById(id: Long): UILocation = UILocation(location = locations.first { it.locationId == id })

    /** One entry per province, in list order. */
    fun queryShengList(): List<UILocation> =
        locations.distinctBy { it.adm1 }.map { UILocation(location = it) }

    /** One entry per city of the province. */
    fun queryShiUnderSheng(adm1: String): List<UILocation> =
        locations.filter { it.adm1 == adm1 }.distinctBy { it.adm2 }.map { UILocation(location = it) }

    fun queryXianUnderShi(adm2: String): List<UILocation> =
        locations.filter { it.adm2 == adm2 }.map { UILocation(location = it) }

    /** The places whose names start with the keyword. */
    fun queryByKeyword(keyword: String): List<UILocation> =
        locations.filter { it.district.startsWith(keyword) }.map { UILocation(location = it) }
}
