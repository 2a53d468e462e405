/*
 * Holds a name, text, integer range and three colors, defaulting to gray, gray and red.
 */
package com.zaldevel.infowear.ui.sport.bean

import android.graphics.Color

data class SportHeartRangeBean(
    var name: String = "",
    var bgColor: Int = Color.GRAY,
    var startColor: Int = Color.GRAY,
    var endColor: Int = Color.RED,
    var timeBuilder: String = "",
    var range: Int = 0
)
