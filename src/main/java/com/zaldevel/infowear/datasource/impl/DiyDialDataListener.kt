/*
 * Turns each custom dial callback into a single result event followed by End, then closes the
 * producer. As a result, the first callback of any kind finishes the flow.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.callback.DiyDialDataCallBack
import com.zaldevel.infowear.datasource.bean.DiyDialData
import kotlinx.coroutines.channels.ProducerScope

/**
 * 固件中获取自定义表盘数据时的监听
 */
internal class DiyDialDataListener(
    private val scope: ProducerScope<DiyDialData>,
) : DiyDialDataCallBack {

    override fun onDialData(
        diyDialId: String?,
        data: ByteArray?,
        configBean: DiyWatchFaceConfigBean?
    ) {
        // End is sent before close so collectors see an explicit terminator. Close then ends the
        // flow and releases awaitClose. Any later callback's trySend fails quietly instead of
        // throwing.
        scope.trySend(DiyDialData.DialData(diyDialId, data, configBean))
        scope.trySend(DiyDialData.End)
        scope.close()
    }

    override fun onChangeConfig(configBean: DiyWatchFaceConfigBean?) {
        scope.trySend(DiyDialData.ChangeConfig(configBean))
        scope.trySend(DiyDialData.End)
        scope.close()
    }

    override fun onError(errMsg: String?) {
        scope.trySend(DiyDialData.Error(errMsg))
        scope.trySend(DiyDialData.End)
        scope.close()
    }
}
