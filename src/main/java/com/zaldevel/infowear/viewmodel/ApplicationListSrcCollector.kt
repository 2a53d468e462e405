/*
 * Unpacks a successful application-list result into two values posted on the device model: the
 * code string to _applicationCode and, when present, the list response to _applicationList;
 * non-Success results post nothing.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.response.ApplicationListResponse

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class ApplicationListSrcCollector(private val deviceModel: DeviceModel) :
    FlowCollector<UiStateResult<Pair<String, ApplicationListResponse?>?>> {
    override suspend fun emit(value: UiStateResult<Pair<String, ApplicationListResponse?>?>) {
        if (value is UiStateResult.Success) {
            val pair = value.result
            if (pair != null) {
                deviceModel._applicationCode.postValue(pair.first)
                // A null list still posts the code, so observers of _applicationCode can see an
                // update with no matching list update.
                pair.second?.let {
                    deviceModel._applicationList.postValue(it)
                }
            }
        }
    }
}
