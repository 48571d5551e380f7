package com.valnevex.weather.location.model

/**
 * Row data for the saved-locations list: an id, a display name and an isCurrent flag.
 */
data class LocationPicked (
    var locationId:Long,
    var locationName:String,
    var isCurrent:Boolean
)
