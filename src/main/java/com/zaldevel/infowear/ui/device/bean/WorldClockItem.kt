package com.zaldevel.infowear.ui.device.bean

/**
 * A city chosen for the watch's world clock; offset in quarter hours from UTC.
 */
data class WorldClockItem(
    var cityId: Int,
    var cityName: String,
    var offset: Int,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
