/*
 * Turns each successful application-list result into LiveData posts on DeviceModel: the code
 * string is always posted, and the list only when it is present.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.response.ApplicationListResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理卡片列表和应用的
 */
class CardListCollector(
    private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<Pair<String, ApplicationListResponse?>>> {

    override suspend fun emit(value: UiStateResult<Pair<String, ApplicationListResponse?>>) {
        if (value is UiStateResult.Success) {
            value.result?.let {
                deviceModel._applicationCode.postValue(it.first)

                // A null list leaves the last value of _applicationList in place; non-success
                // states and a null result post nothing.
                if (null != it.second) {
                    deviceModel._applicationList.postValue(it.second)
                }
            }
        }
    }
}
