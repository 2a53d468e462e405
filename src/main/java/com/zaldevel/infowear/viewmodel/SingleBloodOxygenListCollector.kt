/*
 * Sends successful single blood-oxygen list bodies for a date range to DailyModel's
 * _getSingleBloodOxygenListByDateRange. Failures and null bodies are dropped.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SingleBloodOxygenListResponse
import kotlinx.coroutines.flow.FlowCollector

class SingleBloodOxygenListCollector(private val model: DailyModel) : FlowCollector<UiStateResult<Response<SingleBloodOxygenListResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<SingleBloodOxygenListResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                // postValue lets this run off the main thread, and values posted in quick
                // succession are merged into the last one.
                model._getSingleBloodOxygenListByDateRange.postValue(it)
            }
        }
    }

}
