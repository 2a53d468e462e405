/*
 * Posts successful single blood-oxygen day bodies to DailyModel's _getSingleBloodOxygenDataByDay.
 * Error and other states are ignored.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SingleBloodOxygenResponse
import kotlinx.coroutines.flow.FlowCollector

class SingleBloodOxygenDayCollector(private val model: DailyModel) : FlowCollector<UiStateResult<Response<SingleBloodOxygenResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<SingleBloodOxygenResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                // A Success result with a null body is skipped, so observers keep their previous
                // value.
                model._getSingleBloodOxygenDataByDay.postValue(it)
            }
        }
    }

}
