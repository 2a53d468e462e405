/*
 * Posts the dial-center list response to DeviceModel._dialCenterList LiveData, but only for
 * successful results.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DialCenterListResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取表盘中心表盘列表
 */
class DialCenterListCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<Response<DialCenterListResponse>>?> {
     override suspend fun emit(value: UiStateResult<Response<DialCenterListResponse>>?) {
        // Null values, any state other than Success, and a Success with a null result post
        // nothing, so observers keep the last list they received.
        if (value is UiStateResult.Success) {
            value.result?.let {
                deviceModel._dialCenterList.postValue(it)
            }
        }
    }
}
