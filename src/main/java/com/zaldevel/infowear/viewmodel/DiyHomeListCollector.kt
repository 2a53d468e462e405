/*
 * Posts the payload of each successful DIY home list response into DeviceModel's _diyHomeList.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DiyHomeListResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DiyHomeListCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<DiyHomeListResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<DiyHomeListResponse>>) {
        // Non-Success states and a null result are dropped, so _diyHomeList only ever receives
        // real responses.
        if (result is UiStateResult.Success) result.result?.let {
            deviceModel._diyHomeList.postValue(it)
        }
    }
}
