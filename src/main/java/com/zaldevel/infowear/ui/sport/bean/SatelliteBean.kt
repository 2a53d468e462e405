package com.zaldevel.infowear.ui.sport.bean

/**
 * 卫星
 */
data class SatelliteBean(
    var max: Int, //最大有效卫星数量
    var valid: Int //有效卫星数量
)
