/*
 * Posts the string from each successful dial save, even a null one, to the model's
 * _dialCollectSaveResult; non-Success results post nothing.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class DialCollectSaveCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<String?>> {
    override suspend fun emit(value: UiStateResult<String?>) {
        if (value is UiStateResult.Success) {
            deviceModel._dialCollectSaveResult.postValue(value.result)
        }
    }
}
