/*
 * Stores each watch face install result in DeviceModel's _registerWatchFaceInstallCallBack by
 * setting its value, always done on the main dispatcher.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.bean.WatchFaceInstallResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class WatchFaceInstallCallBackCollector(private val deviceModel: DeviceModel) : FlowCollector<WatchFaceInstallResultBean> {
    override suspend fun emit(value: WatchFaceInstallResultBean) {
        // Setting value inside this block keeps every write on the main thread; the collector
        // resumes only after the assignment completes, so values are stored in arrival order.
        withContext(Dispatchers.Main){
            deviceModel._registerWatchFaceInstallCallBack.value = value
        }
    }
}
