package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.TrackingLogBean
import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 1. 创建一个Callback的实现类，就是TrackingLogCallBack
 * 2. 将这个实现类设置到CallBackUtils中，等待固件返回跟踪日志
 */
internal suspend fun awaitTrackingLog(): TrackingLogBean? =
    suspendCancellableCoroutine { continuation ->
        CallBackUtils.firmwareTrackingLogCallBack = TrackingLogCallBack(continuation)
    }
