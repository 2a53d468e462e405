/*
 * Forwards every rapid-eye-movement command result, success or failure, unchanged into
 * deviceModel._getRapidEyeMovement, suspending until that emit returns.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult

import kotlinx.coroutines.flow.FlowCollector

class RapidEyeMovementCollector(private val deviceModel: DeviceModel) :
    FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(result: UiStateResult<SendCmdState>) {
        deviceModel._getRapidEyeMovement.emit(result)
    }

}
