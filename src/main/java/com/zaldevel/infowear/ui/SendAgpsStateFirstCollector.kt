/*
 * Flow collector that hands each AGPS large-file transfer state to largeFileStateByAgps on the UI
 * thread, whatever thread the flow emits from.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.flow.FlowCollector

internal object SendAgpsStateFirstCollector : FlowCollector<UiStateResult<DeviceLargeFileState>> {
    override suspend fun emit(value: UiStateResult<DeviceLargeFileState>) {
        ThreadUtils.runOnUiThread { GlobalEventManager.largeFileStateByAgps(value) }
    }
}
