package com.zaldevel.infowear.ui.healthy.bean

import androidx.annotation.DrawableRes
import com.zaldevel.infowear.https.response.SleepLatelyResponse

/**
 * One card of the health list: its icon and title, the value shown (context), the lines under it
 * and, for sleep, the stage percentages.
 */
class HealthyItemBean(
    @DrawableRes var topTitleImg: Int,
    var topTitleText: String,
    var context: String = "",
    var bottomText: String = "",
    var bottomText2: String = "",
    var sleepData: SleepLatelyResponse? = null
)
