/*
 * Posts the whole dial-info Response wrapper from a successful result to the model's _dialInfo,
 * leaving unwrapping to observers; non-Success results and a null wrapper post nothing, so the
 * previous value stays.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DialInfoResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DialInfoCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<DialInfoResponse>?>> {
    override suspend fun emit(value: UiStateResult<Response<DialInfoResponse>?>) {
        if (value is UiStateResult.Success) {
            val result = value.result
            result?.let { deviceModel._dialInfo.postValue(it) }
        }
    }
}
