/*
 * Bridges the SDK's single global sport callback slot into a producer channel and suspends until
 * the channel closes. It then clears the slot only if a newer registration has not replaced this
 * listener.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.infowear.datasource.bean.SportData

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * 注册运动回调
 */
internal suspend fun ProducerScope<SportData>.registerSportCallBack() {
    val listener = SportListener(this)
    CallBackUtils.sportCallBack = listener
    awaitClose {
        if (CallBackUtils.sportCallBack === listener) {
            CallBackUtils.sportCallBack = null
        }
    }
}
