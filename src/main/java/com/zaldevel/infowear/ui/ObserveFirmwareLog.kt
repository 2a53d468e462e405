/*
 * Collects firmware log events from the device repository and attaches the uploaded log file to
 * feedback. State events are only logged, and start, end and null events are ignored; only a path
 * event does work.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.callback.FirmwareLogStateCallBack
import com.zaldevel.infowear.datasource.bean.FirmwareLog

internal suspend fun observeFirmwareLog() {
    GlobalEventManager.app.deviceRepository.getFirmwareLog().collect {
        // 监听固件日志回调
        when (it) {
            is FirmwareLog.LogStart -> {
            }

            is FirmwareLog.LogState -> {
                when (it.state) {
                    FirmwareLogStateCallBack.FirmwareLogState.START.state -> {
                        LogUtils.d("start upload Firmware log")
                    }

                    FirmwareLogStateCallBack.FirmwareLogState.UPLOADING.state -> {
                        // uploading log
                        LogUtils.d("uploading Firmware log")

                    }

                    FirmwareLogStateCallBack.FirmwareLogState.END.state -> {
                        // end log
                        LogUtils.d("end upload Firmware log")
                    }
                }
            }

            is FirmwareLog.LogFilePath -> {
                LogUtils.d("onFirmwareLogFilePath:" + it.path)
                // A null or empty path is logged and skipped with return@collect, which ends
                // handling of this event only, so collection continues.
                if (it.path.isNullOrEmpty()) {
                    com.zaldevel.infowear.utils.LogUtils.d(GlobalEventManager.TAG, "补充固件日志异常，日志文件路径为空")
                    return@collect
                }
                com.zaldevel.infowear.utils.LogUtils.d(GlobalEventManager.TAG, "补充固件日志：${it.path}")
                // Unlike the Berry flow, a single path is appended as soon as it arrives.
                GlobalEventManager.appendFeedbackInfo(it.path)
            }

            is FirmwareLog.LogEnd -> {
            }

            null -> {}
        }
    }
}
