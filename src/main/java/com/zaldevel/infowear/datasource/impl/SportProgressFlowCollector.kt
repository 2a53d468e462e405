/*
 * Forwards each SportProgressData collected from a flow into a producer channel using trySend, so
 * emit returns without suspending, and a rejected value is discarded.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.bean.SportProgressData

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 运动过程数据回调
 */
internal class SportProgressFlowCollector(private val producerScope: ProducerScope<SportProgressData>) :
    FlowCollector<SportProgressData> {
    override suspend fun emit(value: SportProgressData) {
        producerScope.trySend(value)
    }

}
