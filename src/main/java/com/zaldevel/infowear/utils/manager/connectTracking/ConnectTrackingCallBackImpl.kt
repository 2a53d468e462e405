package com.zaldevel.infowear.utils.manager.connectTracking

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.callback.ConnectTrackingCallBack
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager

/**
 * The SDK's report of the steps of a connection. In beta builds a failed MTU step is counted, by
 * its message, in the connection-state entry of the running single-connection log, as
 * SingleTrackingManager counts connection timeouts there.
 */
class ConnectTrackingCallBackImpl : ConnectTrackingCallBack {

    override fun onMTUState(state: ConnectTrackingCallBack.ConnectTrackingState, msg: String?) {
        LogUtils.d(TAG, "onMTUState $state $msg")
        if (state != ConnectTrackingCallBack.ConnectTrackingState.FAILED || !AppUtils.isBetaApp()) return
        val appTrackingLog = SingleTrackingManager.singleConnectAppTrackingLog ?: return
        val trackingLogs: MutableList<TrackingLog> =
            GsonUtils.fromJson(appTrackingLog.errorLog, MtuStateTrackListType().type) ?: mutableListOf()
        val errorMsg = msg ?: ""
        // the newest connection-state entry, or a new one (code 1313) when there is none yet
        val trackingLog = trackingLogs.lastOrNull { it.step == "连接状态" }
            ?: TrackingLog.getAppTypeTrack("连接状态").also {
                it.version = AppUtils.getAppVersionName()
                it.startTime = null
                it.code = "1313"
                it.keywords = "连接状态异常"
                trackingLogs.add(it)
            }
        trackingLog.errorTimer = ((trackingLog.errorTimer ?: "0").toInt() + 1).toString()
        val errors: MutableList<SingleTrackingManager.ConnectErrorBean> =
            (if (trackingLog.log.isEmpty()) null
            else GsonUtils.fromJson(trackingLog.log, MtuStateErrorListType().type)) ?: mutableListOf()
        val error = errors.find { it.errorMsg == errorMsg }
        if (error != null) error.timer++ else errors.add(SingleTrackingManager.ConnectErrorBean(errorMsg, 1))
        trackingLog.log = GsonUtils.toJson(errors)
        appTrackingLog.errorLog = GsonUtils.toJson(AppTrackingManager.appTrackingGson, trackingLogs)
        SpUtils.getSPUtilsInstance().put(
            SingleTrackingManager.SINGLE_CONNECT_ERROR_APPTRACKING,
            GsonUtils.toJson(AppTrackingManager.appTrackingGson, appTrackingLog)
        )
    }

    private companion object {
        const val TAG = "ConnectTrackingCallBackImpl"
    }
}
