/*
 * Collects the data source's sport progress flow and passes each item to a
 * SportProgressFlowCollector built on the producer scope.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.infowear.datasource.bean.SportProgressData
import kotlinx.coroutines.channels.ProducerScope

/**
 * 收集线程协程
 */
internal class SportProgressCollectJob(
    private val dataSource: WearDataSourceImpl,
    private val scope: ProducerScope<SportProgressData>
) {
    suspend operator fun invoke() {
        // Suspends for as long as this collection runs.
        dataSource._sportDataFlow.collect(SportProgressFlowCollector(scope))
    }
}
