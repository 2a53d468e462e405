/*
 * Relays each app notification send result unchanged into DeviceModel's _sendAppNotification,
 * calling its emit once per collected value.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class AppNotificationCollector(private val deviceModel: DeviceModel) : FlowCollector<UiStateResult<SendCmdState>> {
    /**
     * Each value is passed as received.
     */
    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        deviceModel._sendAppNotification.emit(value)
    }

}
