/*
 * Passes each command result to the view model's shared handler with the fragment's loading
 * dialog. On success it records a fixed behavior-tracking entry, and all other handling is left to
 * the shared handler.
 */
package com.zaldevel.infowear.ui

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceFragmentTrackingFlowCollector(private val fragment: DeviceFragment) :
    FlowCollector<UiStateResult<SendCmdState>> {

    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        with(fragment) {
            viewModel.generalSendCmdFlowHandling(
                requireActivity(),
                loadDialog,
                value,
                successCall = {
                    AppTrackingManager.saveOnlyBehaviorTracking("7", "17")
                })
        }
    }
}
