/*
 * Asks the device for its AGPS state and handles each result on the UI thread. A failed query is
 * logged and tracked. A needed update flags the settings screen and, if the network is up, starts
 * a server request for AGPS data. Otherwise a finish event is posted so waiting UI can stop. The
 * server request only starts while GlobalEventManager.isAGPSUpDating is false.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * isPostFinishEvent gates only the finish event after a failed query; the no-update and no-network
 * branches post it regardless.
 */
suspend fun requestAgpsInfo(isPostFinishEvent: Boolean) {
    GlobalEventManager.app.deviceRepository.requestAgpsState().collect {
        ThreadUtils.runOnUiThread {
            // Only Success results are handled; the result is a pair of send state and AGPS info,
            // and other states are ignored.
            if (it is UiStateResult.Success) {
                (it.result)?.run {
                    // A non-SUCCEED send state is tracked as an error only while the device still
                    // reports connected.
                    if (this.first != SendCmdState.SUCCEED && GlobalEventManager.app.deviceRepository.isConnected()) {
                        AppTrackingManager.trackingModule(20, TrackingLog.getStartTypeTrack("AGPS"), isStart = true)
                        GlobalEventManager.devAgpsLog.log = "state : ${this.first} \n 设备请求失败/超时"
                        GlobalEventManager.devAgpsLog.keywords = "查询AGPS状态失败,${this.first}"
                        AppTrackingManager.trackingModule(20, GlobalEventManager.devAgpsLog, "2010", isError = true)
                        //请求失败 回到主线去除ui等待
                        if (isPostFinishEvent) {
                            EventBus.getDefault().post(EventMessage("ACTION_FINISH_UPDATE_FOR_CONNECTED_DEVICE"))
                        }
                    }
                    // The info part is still read after a failed send state, whenever it is
                    // non-null.
                    this.second?.run {
                        LogUtils.e(GlobalEventManager.TAG, "requestAgpsState  isNeed --> ${this.isNeed},isAGPSUpDatIng -->${GlobalEventManager.isAGPSUpDating}")
                        // topActivity is reset from the shared context on every result, and
                        // nothing below runs if that reference is already empty.
                        GlobalEventManager.topActivity = WeakReference(GlobalEventManager.context)
                        if (GlobalEventManager.topActivity.get() != null) {
                            if (this.isNeed) {
                                Global.agpsUpdateTip = true
                                EventBus.getDefault().post(EventMessage("EVENT_REF_DEVICE_SETTING"))
                            }
                            // If an update is needed but one is already running, the else branch
                            // below posts the finish event, just as when no update is needed.
                            if (isNeed && !GlobalEventManager.isAGPSUpDating) {
                                AppTrackingManager.trackingModule(20, TrackingLog.getStartTypeTrack("AGPS"), isStart = true)
                                GlobalEventManager.devAgpsLog.devResult = "isNeed = $isNeed"
                                AppTrackingManager.trackingModule(20, GlobalEventManager.devAgpsLog)
                                NetworkUtils.isAvailableAsync {
                                    //网络可用才请求
                                    if (it) {
                                        // The server log gets a fresh start time and an empty body
                                        // before each request.
                                        GlobalEventManager.serAgpsLog.startTime = TrackingLog.getNowString()
                                        GlobalEventManager.serAgpsLog.log = ""
                                        GlobalEventManager.serRequestAgpsInfo(GlobalEventManager.serAgpsLog)
                                    } else {
                                    //网络不可用
                                        GlobalEventManager.isAGPSUpDating = false
                                        EventBus.getDefault().post(EventMessage("ACTION_FINISH_UPDATE_FOR_CONNECTED_DEVICE"))
                                    }
                                }
                            } else {
                                //不需要更新 回到主线去除ui等待
                                EventBus.getDefault().post(EventMessage("ACTION_FINISH_UPDATE_FOR_CONNECTED_DEVICE"))
                            }
                        }
                    }
                }
            }
        }
    }
}
