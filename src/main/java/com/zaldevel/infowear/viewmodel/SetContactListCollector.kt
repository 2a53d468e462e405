/*
 * Relays each contact list setting result unchanged into DeviceModel's _setContactList, calling
 * its emit once per collected value.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class SetContactListCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>>{
    /**
     * Each value is passed as received.
     */
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        deviceModel._setContactList.emit(value)
    }
}
