/*
 * Answers the picker from DBHelp and pushes each list to CityView with its level type.
 */
package com.valnevex.weather.location

import app.core.mvp.ui.base.BasePresenter
import app.weather.module.city.CityView
import com.valnevex.weather.location.model.DBHelp
import com.valnevex.weather.location.model.UILocation

/**
 * Walks the city list for the picker: provinces, then a province's cities (the municipalities go
 * straight to their districts), and keyword search.
 */
class LocationPresenter(val view: CityView) : BasePresenter() {

    fun loadCities() {
        view.showAllLocations(DBHelp.queryShengList(), 1)
    }

    fun selectLocation(uiLocation: UILocation) {
        val adm1 = uiLocation.location.adm1
        // A municipality skips the city level: its adm1 name is passed as the city name, and its
        // districts are shown as type 3.
        if (adm1 in MUNICIPALITIES) {
            view.showAllLocations(DBHelp.queryXianUnderShi(adm1), 3)
        } else {
            view.showAllLocations(DBHelp.queryShiUnderSheng(adm1), 2)
        }
    }

    fun searchLocations(keyword: String) {
        // An empty keyword shows an empty list without querying.
        view.showSearchLocations(if (keyword.isEmpty()) ArrayList() else DBHelp.queryByKeyword(keyword))
    }

    companion object {
        /**
         * Each name is matched exactly against a place's adm1 value.
         */
        private val MUNICIPALITIES = setOf("北京", "天津", "上海", "重庆")
    }
}
