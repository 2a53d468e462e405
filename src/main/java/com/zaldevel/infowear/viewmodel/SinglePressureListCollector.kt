/*
 * Forwards a pressure list for a date range from a flow to the model. A Success with a non-null
 * result is posted whole, and every other state is dropped.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SinglePressureListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SinglePressureListCollector(
    val model: DailyModel
) : FlowCollector<UiStateResult<Response<SinglePressureListResponse>>> {
    override suspend fun emit(it: UiStateResult<Response<SinglePressureListResponse>>) {
        if (it is UiStateResult.Success) {
            it.result?.let { result ->
                model._getSinglePressureListByDateRange.postValue(result!!)
            }
        }
    }
}
