/*
 * Posts successful single heart-rate day bodies to DailyModel's _getSingleHeartRateDataByDay.
 * Failure states are ignored.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SingleHeartRateResponse
import kotlinx.coroutines.flow.FlowCollector

class SingleHeartRateDayCollector(private val model: DailyModel) : FlowCollector<UiStateResult<Response<SingleHeartRateResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<SingleHeartRateResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                // A null body on Success posts nothing, so observers keep their last value.
                model._getSingleHeartRateDataByDay.postValue(it)
            }
        }
    }

}
