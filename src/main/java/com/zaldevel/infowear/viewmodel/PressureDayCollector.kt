/*
 * Posts a successful daily pressure body into DailyModel's _getPressureDataByDay for observers.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.PressureResponse
import kotlinx.coroutines.flow.FlowCollector

class PressureDayCollector(private val model: DailyModel) : FlowCollector<UiStateResult<Response<PressureResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<PressureResponse>>) {
        // The empty else branch drops Error and any other non-Success states, so observers keep
        // their last value.
        when (result) {
            is UiStateResult.Success -> {
                // A Success result with a null body posts nothing.
                result.result?.let {
                    model._getPressureDataByDay.postValue(it)
                }
            }

            else -> {}
        }
    }

}
