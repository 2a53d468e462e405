/*
 * Every send command result first goes through the view model's shared handling with the activity
 * dialog. Only a Success then acts further: it clicks the sync button again on SUCCEED and shows a
 * sync failure toast for any other command state.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发送指令返回结果。
 * 成功时重新触发同步，否则提示同步失败。
 */
class DialSendCmdCollector(private val activity: DialDetailsByBleActivity) : FlowCollector<UiStateResult<SendCmdState>> {
    override suspend fun emit(it: UiStateResult<SendCmdState>) {
        activity.viewModel.generalSendCmdFlowHandling(
            activity,
            activity.dialog,
            it
        )
        if (it is UiStateResult.Success) {
            if (it.result == SendCmdState.SUCCEED) {
                activity.binding.btnSync.callOnClick()
            } else {
                ToastUtils.showToast(R.string.healthy_sports_sync_fail)
            }
        }
    }
}
