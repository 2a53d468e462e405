package com.zaldevel.infowear.ui.device.weather.bean

/**
 * One place found by the weather service's geocoding, by name or by coordinates.
 */
class SearchCityEntity {
    var name: String = ""
    var lat: Double = 0.0
    var lon: Double = 0.0
    var country: String = ""
    var state: String = ""
}
