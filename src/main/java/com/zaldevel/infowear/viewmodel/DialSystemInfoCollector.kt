/*
 * Posts the payload of each successful system-dial response into DeviceModel's _getDialSystemInfo.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DialSystemResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DialSystemInfoCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<DialSystemResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<DialSystemResponse>>) {
        // Only a Success with a non-null result is posted; every other state is discarded here.
        if (result is UiStateResult.Success) result.result?.let {
            deviceModel._getDialSystemInfo.postValue(it)
        }
    }
}
