/*
 * Relays each custom clock dial result unchanged into the device model's flow, including error
 * states and a null byte array, suspending on that flow's emit.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class NewCustomClockDialDataCollector<T>(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<ByteArray?>> {

    override suspend fun emit(result: UiStateResult<ByteArray?>) {
        deviceModel._newCustomClockDialData.emit(result)
    }
}
