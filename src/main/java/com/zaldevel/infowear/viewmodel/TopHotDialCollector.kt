/*
 * Posts the top hot dial response to the device model's live data only for a Success whose payload
 * is not null.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.TopHotResponse
import kotlinx.coroutines.flow.FlowCollector

internal class TopHotDialCollector<T>(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<TopHotResponse>>> {

    override suspend fun emit(result: UiStateResult<Response<TopHotResponse>>) {
        // Other states are dropped, so a failed request never clears data that was posted earlier.
        if (result is UiStateResult.Success &&
            result.result != null) {
            deviceModel._topHotDialData.postValue(result.result!!)
        }
    }
}
