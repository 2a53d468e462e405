/*
 * Same forwarding as the first collector: every AGPS large-file state is posted to the UI thread
 * and passed to largeFileStateByAgps.
 */
package com.zaldevel.infowear.ui

import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import kotlinx.coroutines.flow.FlowCollector

internal object SendAgpsStateSecondCollector : FlowCollector<UiStateResult<DeviceLargeFileState>> {
    override suspend fun emit(value: UiStateResult<DeviceLargeFileState>) {
        ThreadUtils.runOnUiThread { GlobalEventManager.largeFileStateByAgps(value) }
    }
}
