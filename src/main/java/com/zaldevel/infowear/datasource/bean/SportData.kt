/*
 * Carries three kinds of sport traffic, a phone request, a device status and device sport data, as
 * one sealed type, each holding a nullable bean.
 */
package com.zaldevel.infowear.datasource.bean

import com.zaldevel.ble.bean.DevSportInfoBean
import com.zaldevel.ble.bean.SportRequestBean
import com.zaldevel.ble.bean.SportStatusBean

/**
 * Sealed, so a when over SportData covers all three cases without an else branch.
 */
sealed class SportData {
    /**
     * 手机发起的运动请求
     */
    data class SportRequest constructor(val requestBean: SportRequestBean?) : SportData()

    /**
     * 设备返回运动状态
     */
    data class SportStatus constructor(val statusBean: SportStatusBean?) : SportData()

    /**
     * 设备返回运动数据
     */
    data class SportInfo constructor(val info: DevSportInfoBean?) : SportData()

}
