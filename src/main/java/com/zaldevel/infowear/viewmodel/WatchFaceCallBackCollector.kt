/*
 * Hands each watch face callback pair to DeviceModel.watchFaceCallBackUpdate, running that call on
 * the main dispatcher.
 */
package com.zaldevel.infowear.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class WatchFaceCallBackCollector(private val deviceModel: DeviceModel) : FlowCollector<Pair<Boolean, Boolean?>> {
    override suspend fun emit(value: Pair<Boolean, Boolean?>) {
        // The collector suspends until the update finishes on the main thread, whatever thread the
        // upstream flow emits on.
        withContext(Dispatchers.Main){
            deviceModel.watchFaceCallBackUpdate(value)
        }
    }

}
