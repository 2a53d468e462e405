/*
 * Forwards successful heart-rate list bodies for a date range into DailyModel's
 * _getHeartRateListByDateRange. Errors, other states and null bodies are dropped.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.HeartRateListResponse
import kotlinx.coroutines.flow.FlowCollector

class HeartRateListCollector(private val model: DailyModel) :
    FlowCollector<UiStateResult<Response<HeartRateListResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<HeartRateListResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                // postValue can run off the main thread, and quick repeats keep only the latest
                // value.
                model._getHeartRateListByDateRange.postValue(it)
            }
        }
    }

}
