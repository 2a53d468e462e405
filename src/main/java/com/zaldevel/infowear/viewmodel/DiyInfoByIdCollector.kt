/*
 * Posts the payload of each successful DIY dial info response into DeviceModel's _diyInfo.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DiyDialInfoResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DiyInfoByIdCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<DiyDialInfoResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<DiyDialInfoResponse>>) {
        // Anything other than a Success with a non-null result leaves _diyInfo untouched.
        if (result is UiStateResult.Success) result.result?.let {
            deviceModel._diyInfo.postValue(it)
        }
    }
}
