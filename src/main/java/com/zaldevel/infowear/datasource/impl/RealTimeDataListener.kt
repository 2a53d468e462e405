/*
 * Pushes each real-time reading from the SDK callback into a producer channel with trySend, which
 * does not suspend, and its failure is ignored.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.callback.RealTimeDataCallBack

import kotlinx.coroutines.channels.ProducerScope

internal class RealTimeDataListener(private val producerScope: ProducerScope<RealTimeBean>) :
    RealTimeDataCallBack {
    override fun onResult(realTimeBean: RealTimeBean) {
        producerScope.trySend(realTimeBean)
    }

    override fun onFail() {

    }
}
