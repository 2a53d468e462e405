/*
 * Forwards a day's sleep response from a flow to the model. Only a Success with a non-null result
 * is posted, without checking its code, and other states are dropped.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepDayResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SleepDayCollector(
    val model: DailyModel
) : FlowCollector<UiStateResult<Response<SleepDayResponse>>> {
    override suspend fun emit(it: UiStateResult<Response<SleepDayResponse>>) {
        if (it is UiStateResult.Success) {
            it.result?.let { response ->
                model._getSleepDayData.postValue(response!!)
            }
        }
    }
}
