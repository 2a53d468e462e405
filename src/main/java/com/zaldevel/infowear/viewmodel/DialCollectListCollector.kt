/*
 * Posts the dial collect list from each successful response into DeviceModel's _dialCollectList
 * and ignores every other state.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DialCollectListResponse

import kotlinx.coroutines.flow.FlowCollector

internal class DialCollectListCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<DialCollectListResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<DialCollectListResponse>>) {
        // A non-Success result, or a Success whose result is null, posts nothing, so
        // _dialCollectList gets no new value for it.
        if (result is UiStateResult.Success) result.result?.let {
            deviceModel._dialCollectList.postValue(it)
        }
    }
}
