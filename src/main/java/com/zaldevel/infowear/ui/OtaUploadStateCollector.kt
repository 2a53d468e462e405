/*
 * Forwards each collected OTA upload state to GlobalEventManager.uploadOtaCollect through
 * runOnUiThread, so that handler runs on the UI thread.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import kotlinx.coroutines.flow.FlowCollector

private object OtaUploadStateCollector : FlowCollector<DeviceUploadState> {
    override suspend fun emit(state: DeviceUploadState) {
        ThreadUtils.runOnUiThread {
            GlobalEventManager.uploadOtaCollect(state)
        }
    }
}
