package com.valnevex.weather.location.model

/**
 * Pairs a Location with a checked flag that starts out false.
 */
data class UILocation(var isChecked:Boolean=false,
                      var location:Location) {
}
