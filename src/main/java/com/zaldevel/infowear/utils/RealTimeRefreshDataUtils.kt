package com.zaldevel.infowear.utils

import com.zaldevel.ble.bean.RealTimeBean

/**
 * Today's live figures as the watch last reported them, shared by the health screens. Steps,
 * calories and distance read "0" until the watch has sent any.
 */
object RealTimeRefreshDataUtils {

    @get:JvmName("realTimeDataValue")
    @set:JvmName("realTimeDataValue")
    var realTimeData: RealTimeBean? = null

    fun getRealTimeData(): RealTimeBean? = realTimeData

    /** Keeps the battery state with the live figures (a holder is made if none came yet). */
    fun setBatteryInfo(info: RealTimeBean.DeviceBatteryInfo) {
        val data = realTimeData ?: RealTimeBean().also { realTimeData = it }
        data.batteryInfo = info
    }

    val realTimeStep: String
        get() = realTimeData?.steps ?: "0"

    val realTimeCalories: String
        get() = realTimeData?.calories ?: "0"

    /** In metres, as the watch sends it. */
    val realTimeDistance: String
        get() = realTimeData?.distance ?: "0"
}
