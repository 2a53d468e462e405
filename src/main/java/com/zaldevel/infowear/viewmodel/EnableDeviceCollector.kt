/*
 * Posts the string of a successful enable-device result to the model's _enableDevice; unlike the
 * dial collectors, a null string is skipped rather than posted.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class EnableDeviceCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<String?>> {
    override suspend fun emit(value: UiStateResult<String?>) {
        if (value is UiStateResult.Success) {
            value.result?.let { deviceModel._enableDevice.postValue(it) }
        }
    }
}
