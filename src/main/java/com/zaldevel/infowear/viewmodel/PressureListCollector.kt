/*
 * Passes successful pressure list bodies for a date range to DailyModel's
 * _getPressureListByDateRange. Failures and null bodies are ignored.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.PressureListResponse
import kotlinx.coroutines.flow.FlowCollector

class PressureListCollector(private val model: DailyModel) : FlowCollector<UiStateResult<Response<PressureListResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<PressureListResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                // postValue hands the value to the main thread, where only the latest posted value
                // is delivered.
                model._getPressureListByDateRange.postValue(it)
            }
        }
    }

}
