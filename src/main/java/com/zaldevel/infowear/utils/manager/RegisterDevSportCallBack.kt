/*
 * Subscribes to device sport callbacks and routes every emitted SportData to SportDataCollector.
 */
package com.zaldevel.infowear.utils.manager

// 注册运动回调
internal suspend fun registerDevSportCallBack() {
    DevSportManager.app.deviceRepository.registerSportCallBack().collect(
        SportDataCollector
    )
}
