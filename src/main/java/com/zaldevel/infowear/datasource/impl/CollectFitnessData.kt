/*
 * Collects the data source's fitness flow into a producer's channel and suspends the caller for as
 * long as that collection runs.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.bean.FitnessData

import kotlinx.coroutines.channels.ProducerScope

/**
 * 收集FitnessData
 */
internal suspend fun WearDataSourceImpl.collectFitnessData(producerScope: ProducerScope<FitnessData>) {
    _fitnessDataFlow.collect(FitnessDataFlowCollector(producerScope))
}
