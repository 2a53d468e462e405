/*
 * Passes each successful heart-rate response from a flow to the model: a Success with a non-null
 * result is posted whole to the model's last-heart-rate holder.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SingleHeartRateLastResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SingleLastHeartRateCollector(
    val model: DailyModel
) : FlowCollector<UiStateResult<Response<SingleHeartRateLastResponse>>> {
    override suspend fun emit(it: UiStateResult<Response<SingleHeartRateLastResponse>>) {
        if (it is UiStateResult.Success) {
            // A Success whose result is null posts nothing, and other states are dropped.
            it.result?.let {
                model._getSingleLastHeartRateData.postValue(it)
            }
        }
    }
}
