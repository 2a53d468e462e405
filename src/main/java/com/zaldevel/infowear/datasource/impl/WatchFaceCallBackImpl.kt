/*
 * Turns watch-face set and remove callbacks into Pair values sent to a producer scope, where first
 * holds the set result and second the remove result.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.callback.WatchFaceCallBack
import kotlinx.coroutines.channels.ProducerScope

/**
 * 设置和删除手表表盘回调
 */
class WatchFaceCallBackImpl internal constructor(
    private val callbackScope: ProducerScope<Pair<Boolean?, Boolean?>>
) : WatchFaceCallBack {

    /**
     * isSet = true 设置表盘 = false 取消设置表盘
     */
    override fun setWatchFace(isSet: Boolean) {
        // trySend does not suspend and its result is ignored, so a full or closed channel drops
        // the event.
        callbackScope.trySend(Pair(isSet,null))
    }

    /**
     * isRemove  true 删除表盘成功 false 删除表盘失败
     */
    override fun removeWatchFace(isRemove: Boolean) {
        callbackScope.trySend(Pair(null, isRemove))
    }

}
