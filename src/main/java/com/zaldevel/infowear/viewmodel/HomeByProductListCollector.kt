/*
 * Posts the payload of each successful dial list response into DeviceModel's
 * _getHomeByProductList.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.GetDialListResponse

import kotlinx.coroutines.flow.FlowCollector

internal class HomeByProductListCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<Response<GetDialListResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<GetDialListResponse>>) {
        // Non-Success states and a Success with a null result are skipped, so nothing is posted
        // for them.
        if (result is UiStateResult.Success) result.result?.let {
            deviceModel._getHomeByProductList.postValue(it)
        }
    }
}
