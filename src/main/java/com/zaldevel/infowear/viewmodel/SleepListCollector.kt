/*
 * Forwards a sleep list for a date range from a flow to the model. A Success with a non-null
 * result is posted whole, and other states are dropped.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SleepListCollector(
    val model: DailyModel
) : FlowCollector<UiStateResult<Response<SleepListResponse>>> {
    override suspend fun emit(it: UiStateResult<Response<SleepListResponse>>) {
        if (it is UiStateResult.Success) {
            it.result?.let { result ->
                model._getSleepListByDateRange.postValue(result!!)
            }
        }
    }
}
