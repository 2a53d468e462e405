/*
 * Forwards a day's pressure response from a flow to the model. Only a Success with a non-null
 * result is posted, whole and without checking its code, and every other state is ignored.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SinglePressureResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SinglePressureDayCollector(
    val model: DailyModel
) : FlowCollector<UiStateResult<Response<SinglePressureResponse>>> {
    override suspend fun emit(it: UiStateResult<Response<SinglePressureResponse>>) {
        if (it is UiStateResult.Success) {
            it.result?.let { data ->
                model._getSinglePressureDataByDay.postValue(data)
            }
        }
    }
}
