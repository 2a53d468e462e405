/*
 * Forwards each send-command state emitted for DialDetailsByBerryActivity, unchanged, to the view
 * model's generalSendCmdFlowHandling together with the activity and its loading dialog, adding no
 * handling of its own.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that routes send-command results through the view model's general handling.
 */
internal class SendCmdResultCollector(
    private val activity: DialDetailsByBerryActivity
) : FlowCollector<UiStateResult<SendCmdState>> {

    override suspend fun emit(value: UiStateResult<SendCmdState>) {
        activity.viewModel.generalSendCmdFlowHandling(
            activity,
            activity.loadingDialog,
            value
        )
    }
}
