package com.valnevex.weather.location.model

/**
 * A place of the city list: its id, the city it belongs to and its own name (district), its
 * province (adm1) and city (adm2) names, and its coordinates.
 */
data class Location(
    var locationId: Long,
    var city: String,
    var district: String,
    var adm1: String,
    var adm2: String,
    var latitude: Double,
    var longitude: Double
)
