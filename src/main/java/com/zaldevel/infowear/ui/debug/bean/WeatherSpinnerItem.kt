/*
 * Pairs a weather name with an id string, both held in mutable fields.
 */
package com.zaldevel.infowear.ui.debug.bean

class WeatherSpinnerItem(
    var weatherName: String,
    var id: String
)
