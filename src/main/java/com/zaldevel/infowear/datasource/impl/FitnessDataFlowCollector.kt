/*
 * Adapts a producer channel into a flow collector: each collected FitnessData is offered with
 * trySend, which never suspends, and a failed send is ignored.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.bean.FitnessData

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 健康数据收集器
 */
internal class FitnessDataFlowCollector(private val producerScope: ProducerScope<FitnessData>) :
    FlowCollector<FitnessData> {
    override suspend fun emit(value: FitnessData) {
        producerScope.trySend(value)
    }

}
