package com.zaldevel.infowear.datasource.bean

/**
 * 运动数据进度
 */
data class SportProgressData(val progress: Int, val total: Int)
