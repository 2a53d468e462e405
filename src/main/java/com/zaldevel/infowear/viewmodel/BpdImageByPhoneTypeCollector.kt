/*
 * Posts the image string list from a successful result to the device model's _kaImgs; non-Success
 * results and a null list post nothing, so observers keep the last list posted.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class BpdImageByPhoneTypeCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<List<String>?>> {
    override suspend fun emit(value: UiStateResult<List<String>?>) {
        if (value is UiStateResult.Success) {
            val result = value.result
            if (result != null) {
                deviceModel._kaImgs.postValue(result)
            }
        }
    }
}
