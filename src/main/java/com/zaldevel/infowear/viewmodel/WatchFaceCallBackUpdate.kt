/*
 * Writes the held pair into the device model's watch face callback value each time invoke is
 * called.
 */
package com.zaldevel.infowear.viewmodel

internal class WatchFaceCallBackUpdate(
    private val deviceModel: DeviceModel,
    private val pair: Pair<Boolean, Boolean?>,
) {

    fun invoke() {
        deviceModel._registerWatchFaceCallBack.value = pair
    }
}
