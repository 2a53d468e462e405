/*
 * Forwards every emergency contacts command result into DeviceModel's _getEmergencyContacts
 * unchanged, with no filtering by state.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

internal class EmergencyContactsCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(result: UiStateResult<SendCmdState>) {
        deviceModel._getEmergencyContacts.emit(result)
    }
}
