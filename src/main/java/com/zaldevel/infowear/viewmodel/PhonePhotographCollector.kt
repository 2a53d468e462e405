/*
 * Relays each phone photograph command result unchanged into DeviceModel's _sendPhonePhotogragh,
 * calling its emit once per collected value.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class PhonePhotographCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    /**
     * Each value is passed as received.
     */
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        deviceModel._sendPhonePhotogragh.emit(value)
    }

}
