/*
 * Reacts to the berry watch-face status reply stream for DialDetailsByBerryActivity. A Loading
 * value shows or hides the activity's loading dialog. A Success value carries a send state plus an
 * optional status bean, and the bean's statusValue decides whether the activity's
 * downloadWatchFace runs or a toast explains the refusal. Any other UiStateResult kind falls
 * through both branches and is ignored.
 */
package com.zaldevel.infowear.ui.device.theme.details

import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean
import com.zaldevel.ble.callback.BerryWatchFaceStatusCallBack
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.toJson
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ToastUtils
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for the berry watch-face status reply: shows the loading dialog,
 * starts the download when the device is ready, otherwise reports why it is not.
 */
internal class BerryStatusCollector(
    private val activity: DialDetailsByBerryActivity
) : FlowCollector<UiStateResult<Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>> {

    override suspend fun emit(value: UiStateResult<Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>) {
        if (value is UiStateResult.Loading) {
            if (value.loading) {
                DialogUtils.showDialog(activity, activity.loadingDialog)
            } else {
                DialogUtils.dismissDialog(activity.loadingDialog)
            }
        } else if (value is UiStateResult.Success) {
            // A null result also counts as not SUCCEED, so it shows the network toast. Processing
            // does not stop here, so a bean that still arrives is handled below.
            if (value.result?.first != SendCmdState.SUCCEED) {
                ToastUtils.showToast(R.string.err_network_tips)
            }
            val bean = value.result?.second
            LogUtils.i(activity.tag, "getWatchFaceStatusByBerry bean json = ${bean?.toJson()}")
            // With no bean, nothing is shown beyond the possible network toast.
            bean?.let {
                when (it.statusValue) {
                    // Only READY starts the download; every other status only shows a toast.
                    BerryWatchFaceStatusCallBack.PrepareStatus.READY.state -> {
                        activity.downloadWatchFace()
                    }
                    BerryWatchFaceStatusCallBack.PrepareStatus.BUSY.state -> {
                        ToastUtils.showToast(R.string.ota_device_busy_tips)
                    }
                    BerryWatchFaceStatusCallBack.PrepareStatus.DUPLICATED.state -> {
                        ToastUtils.showToast(R.string.ota_device_is_duplicated)
                    }
                    BerryWatchFaceStatusCallBack.PrepareStatus.LOW_STORAGE.state -> {
                        ToastUtils.showToast(R.string.low_storage_tips)
                    }
                    BerryWatchFaceStatusCallBack.PrepareStatus.LOW_BATTERY.state -> {
                        ToastUtils.showToast(R.string.ota_device_low_power_tips)
                    }
                    // These two statuses append the enum resolved by intToEnum after the generic
                    // failure text, so the toast names which of them occurred.
                    BerryWatchFaceStatusCallBack.PrepareStatus.DOWNGRADE.state,
                    BerryWatchFaceStatusCallBack.PrepareStatus.LOW_STORAGE_TO_ASK_DELETE.state -> {
                        ToastUtils.showToast("${activity.getString(R.string.healthy_sports_sync_fail)} ${BerryWatchFaceStatusCallBack.PrepareStatus.intToEnum(it.statusValue)}")
                    }
                    else -> {
                        ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                    }
                }
            }
        }
    }
}
