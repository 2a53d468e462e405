/*
 * Bundles a user's dial style items with their id and device type so they can travel together.
 */
package com.zaldevel.infowear.https.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx decoding treats each field as optional.
 */
@Parcelize
@Serializable
data class DialOfMineParam(
    /**
     * 用户 id
     */
    var userId: Long = 0,

    /**
     * 设备类型
     */
    var deviceType: String = "",

    /**
     * 表盘样式列表
     */
    var styleList: MutableList<DialOfMineItemParam> = mutableListOf(),

    ) : Parcelable
