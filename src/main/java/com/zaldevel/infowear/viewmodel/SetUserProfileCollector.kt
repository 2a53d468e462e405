/*
 * Relays each UiStateResult<SendCmdState> it collects, unchanged, into
 * deviceModel._setUserProfile, so the upstream flow waits until that emit call returns.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class SetUserProfileCollector(private val deviceModel: DeviceModel): FlowCollector<UiStateResult<SendCmdState>>  {
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        deviceModel._setUserProfile.emit(value)
    }
}
