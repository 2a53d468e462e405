/*
 * Keeps only successful dial info responses that carry a result and posts that response to the
 * device model with postValue; every other state is dropped.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SiflidialInfoResponse

import kotlinx.coroutines.flow.FlowCollector

class SiflidialInfoCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<SiflidialInfoResponse>>> {
    override suspend fun emit(value: UiStateResult<Response<SiflidialInfoResponse>>) {
        // Both conditions must hold, so a success with a null result also leaves the model
        // unchanged.
        if (value is UiStateResult.Success && value.result != null) {
            deviceModel._siflidialInfo.postValue(value.result!!)
        }
    }
}
