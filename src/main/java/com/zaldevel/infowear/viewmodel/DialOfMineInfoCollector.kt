/*
 * Posts the payload of each successful "dial of mine" response into DeviceModel's
 * _getDialOfMineInfo.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DialOfMineResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DialOfMineInfoCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<DialOfMineResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<DialOfMineResponse>>) {
        // Failed or non-Success states, and a null result, are skipped without posting anything.
        if (result is UiStateResult.Success) result.result?.let {
            deviceModel._getDialOfMineInfo.postValue(it)
        }
    }
}
