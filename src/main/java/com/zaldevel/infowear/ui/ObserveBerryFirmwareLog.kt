/*
 * Listens for Berry firmware log events and drives a two-stage upload. A reported log file is
 * requested for upload. A successful dimension log upload leads to a dump log request. A failed
 * upload of either type resends that type's log command. File paths are stored in
 * GlobalEventManager, and the dump log path triggers appending both paths to feedback.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.callback.BerryFirmwareLogCallBack
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import kotlinx.coroutines.flow.first

internal suspend fun observeBerryFirmwareLog() {
    // Unregisters first so each call starts from a fresh registration.
    GlobalEventManager.app.deviceRepository.unRegisterBerryFirmwareLogCallBack()
    GlobalEventManager.app.deviceRepository.registerBerryFirmwareLogCallBack().collect { log ->
        // 监听 Berry 固件日志回调
        when (log) {
            is BerryFirmwareLog.DeviceRequestAppGetLog -> {}
            is BerryFirmwareLog.LogFileStatus -> {
                if (log.bean != null) {
                    // Suspends inside collect until the request yields a non-Loading result, so
                    // later log events wait until then; a null bean skips the request.
                    GlobalEventManager.app.deviceRepository.requestUploadLogFileByBerry(true, log.bean.type, log.bean.fileSize).first { it !is UiStateResult.Loading }
                }
            }

            is BerryFirmwareLog.LogFileUploadStatus -> {
                if (log.bean != null) {
                    if (log.bean.isSuccessful) {
                        // The follow-up request runs in a separate global coroutine so the
                        // collector isn't held. The dump log command is then sent right after
                        // launching it, not after the request completes.
                        if (log.bean.type == BerryFirmwareLogCallBack.LogFileType.DIMENSION_LOG.type) {
                            // dimension log 上传成功后，再请求 dump log
                            GlobalEventManager.app.appCoroutine.launchGlobal {
                                GlobalEventManager.app.deviceRepository.requestUploadLogFileByBerry(
                                    false, BerryFirmwareLogCallBack.LogFileType.DIMENSION_LOG.type,log.bean.fileSize).first { it !is UiStateResult.Loading }
                            }
                            GlobalEventManager.sendLogCmd(BerryFirmwareLogCallBack.LogFileType.DUMP_LOG.type)
                        }

                    } else {
                        if (log.bean.type == BerryFirmwareLogCallBack.LogFileType.DIMENSION_LOG.type) {
                            // dimension log 上传失败 重新请求
                            GlobalEventManager.sendLogCmd(BerryFirmwareLogCallBack.LogFileType.DIMENSION_LOG.type)
                        } else if (log.bean.type == BerryFirmwareLogCallBack.LogFileType.DUMP_LOG.type) {
                            // dump log 上传失败 重新请求
                            GlobalEventManager.sendLogCmd(BerryFirmwareLogCallBack.LogFileType.DUMP_LOG.type)
                        }
                    }
                }
            }

            is BerryFirmwareLog.LogProgress -> {
                // Multiplies before dividing, e.g. curSize 512 of allSize 2048 gives 51200 / 2048
                // = 25%.
                LogUtils.d("onLogProgress = " + log.curSize * 100 / log.allSize + "%")
            }

            is BerryFirmwareLog.LogFilePath -> {
                LogUtils.d("onFirmwareLogFilePath:" + log.filePath)
                when (log.type) {
                    BerryFirmwareLogCallBack.LogFileType.DIMENSION_LOG.type -> { // dimension log
                        if (log.filePath?.isNotEmpty() == true) {
                            GlobalEventManager.dimensionLogFilePath = log.filePath
                        }
                    }

                    BerryFirmwareLogCallBack.LogFileType.DUMP_LOG.type -> { // dump log
                        if (log.filePath?.isNotEmpty() == true) {
                            GlobalEventManager.dumpLogFilePath = log.filePath
                        }
                        // Both stored paths are appended even if the dimension path is still
                        // empty, which is only logged. If this event's path was empty, the last
                        // stored dump path is used.
                        GlobalEventManager.run {
                            if (dimensionLogFilePath.isEmpty()) {
                                com.zaldevel.infowear.utils.LogUtils.d(TAG, "补充固件日志异常，日志文件路径为空")
                            }
                            com.zaldevel.infowear.utils.LogUtils.d(TAG, "补充固件日志：${log.filePath}")
                            appendFeedbackInfo(dimensionLogFilePath, dumpLogFilePath)
                        }
                    }
                }

            }
        }
    }
}
