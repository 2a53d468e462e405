package com.zaldevel.infowear.ui.device.theme.diy

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import kotlinx.coroutines.flow.FlowCollector

internal class SendCmdStateCollector(
	private val activity: DiyDialActivity
) : FlowCollector<UiStateResult<SendCmdState>> {
	override suspend fun emit(value: UiStateResult<SendCmdState>) {
		// All handling, the loading dialog included, goes through the view model's shared
		// send-command routine.
		activity.viewModel.generalSendCmdFlowHandling(
			activity,
			activity.dialog,
			value,
			// the watch took the changed dial: its rendering is kept for my dials
			{ activity.keepRendering() }
		)
	}
}
